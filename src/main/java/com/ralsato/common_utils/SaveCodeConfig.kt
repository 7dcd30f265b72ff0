package com.ralsato.common_utils

/** The save_code block of the interaction config; read by no one yet. */
class SaveCodeConfig
