package com.ralsato.knockout.ui
