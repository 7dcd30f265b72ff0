package com.ralsato.knockout.newMain.ui.home.viewmodel.HomeModels

/** The home screen's models, as the home view-model states import them: the material models. */
typealias BannerBean = app.material.model.BannerBean

typealias VideoTutorialCategoryBean = app.material.model.VideoTutorialCategoryBean
