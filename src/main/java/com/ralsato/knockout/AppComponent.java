/*
 * Ties the app's one root class, BaseAppRoot, to the dependency-graph entries its component tree
 * is built from. It does this through a single annotation on an otherwise empty class. The
 * aggregatedDeps list names module and entry-point entries, and defineComponentDeps names the
 * component definitions. rootDeps names the root. The class has no fields, methods or
 * constructors, so all of its effect comes from the annotation. Adding or removing a module or
 * entry point for this root therefore means editing the matching list here.
 */
package com.ralsato.knockout;

import componentdefs.ActivityComponentDefine;
import componentdefs.ActivityDefine;
import componentdefs.ActivityRetainedDefine;
import componentdefs.ApplicationDefine;
import componentdefs.BannerDefine;
import componentdefs.FragmentComponentDefine;
import componentdefs.FragmentDefine;
import componentdefs.LayerDefine;
import componentdefs.ServiceDefine;
import componentdefs.SingletonDefine;
import componentdefs.ViewDefine;
import componentdefs.ViewModelComponentDefine;
import componentdefs.ViewModelDefine;
import componentdefs.ViewModelFactoryDefine;
import componentdefs.ViewWithFragmentDefine;
import hiltdeps.AppMetaEntry;
import hiltdeps.BR2;
import app.hilt.modules.BannerModuleEntry;
import hiltdeps.BannerRouteEntry;
import app.hilt.modules.BaseAppInjectorEntry;
import hiltdeps.ColorHistoryState;
import app.hilt.modules.CutoutHiltModelEntry;
import hiltdeps.DarkModeAware;
import app.hilt.modules.FragmentComponentManagerEntry;
import app.hilt.modules.FragmentContextFixEntry;
import app.hilt.modules.HiltViewModelFactoryEntry;
import app.hilt.modules.HomeViewModelBindsEntry;
import app.hilt.modules.HomeViewModelKeyEntry;
import hiltdeps.ImageDrawUtils;
import app.hilt.modules.MainViewModelBindsEntry;
import app.hilt.modules.MainViewModelKeyEntry;
import app.hilt.modules.MaterialCategoryModuleEntry;
import app.hilt.modules.MaterialV2DatabaseEntry;
import hiltdeps.MaterialV2ViewEntry;
import hiltdeps.NavigatorLocalsEntry;
import app.hilt.modules.NewMainActivityInjectorEntry;
import app.hilt.modules.NewMaterialActivityInjectorEntry;
import app.hilt.modules.NewMaterialViewModelBindsEntry;
import app.hilt.modules.NewMaterialViewModelKeyEntry;
import hiltdeps.ProxyTarget;
import hiltdeps.RenderContentBindView;
import hiltdeps.RenderLayer;
import app.hilt.modules.RequestContextModuleEntry;
import app.hilt.modules.SavedStateHandleEntry;
import app.hilt.modules.SearchActivityInjectorEntry;
import hiltdeps.SearchFunctionBean;
import app.hilt.modules.TemplateModuleEntry;
import hiltdeps.Toggler;
import app.hilt.modules.TutorialActivityInjectorEntry;
import app.hilt.modules.TutorialViewModelBindsEntry;
import app.hilt.modules.TutorialViewModelKeyEntry;
import app.hilt.modules.VideoTutorialModuleEntry;
import app.hilt.modules.VideoTutorialViewModelBindsEntry;
import app.hilt.modules.VideoTutorialViewModelKeyEntry;
import app.hilt.modules.ViewComponentBuilderEntry;
import app.hilt.modules.ViewWithFragmentEntry;
import app.hilt.modules.WorkerFactoryModuleEntry;
import app.hilt.root.BaseAppRoot;
import dagger.hilt.internal.componenttreedeps.ComponentTreeDeps;

/**
 * The view-model entries come in Binds/Key pairs: Main, Home, VideoTutorial, Tutorial and
 * NewMaterial. AppModules makes the same split, putting key modules on ActivityRetainedComponent
 * and binding modules on ViewModelComponent, so keep each pair together when editing.
 * defineComponentDeps covers every scope level declared in AppModules (singleton,
 * activity-retained, activity, fragment, view, view-with-fragment, view model and service) plus a
 * few more. rootDeps holds a single class, so this tree serves BaseAppRoot alone.
 */
@ComponentTreeDeps(aggregatedDeps = {WorkerFactoryModuleEntry.class, BaseAppInjectorEntry.class, MainViewModelBindsEntry.class, MainViewModelKeyEntry.class, NewMainActivityInjectorEntry.class, HomeViewModelBindsEntry.class, HomeViewModelKeyEntry.class, VideoTutorialViewModelBindsEntry.class, VideoTutorialViewModelKeyEntry.class, SearchActivityInjectorEntry.class, NewMaterialActivityInjectorEntry.class, TutorialActivityInjectorEntry.class, TutorialViewModelBindsEntry.class, TutorialViewModelKeyEntry.class, BannerModuleEntry.class, MaterialCategoryModuleEntry.class, RequestContextModuleEntry.class, MaterialV2DatabaseEntry.class, TemplateModuleEntry.class, VideoTutorialModuleEntry.class, NewMaterialViewModelBindsEntry.class, NewMaterialViewModelKeyEntry.class, CutoutHiltModelEntry.class, AppMetaEntry.class, FragmentContextFixEntry.class, ColorHistoryState.class, DarkModeAware.class, MaterialV2ViewEntry.class, RenderContentBindView.class, NavigatorLocalsEntry.class, HiltViewModelFactoryEntry.class, RenderLayer.class, FragmentComponentManagerEntry.class, BannerRouteEntry.class, Toggler.class, ImageDrawUtils.class, SavedStateHandleEntry.class, ProxyTarget.class, ViewComponentBuilderEntry.class, ViewWithFragmentEntry.class, BR2.class, SearchFunctionBean.class}, defineComponentDeps = {ActivityRetainedDefine.class, ActivityDefine.class, ApplicationDefine.class, ServiceDefine.class, ActivityComponentDefine.class, FragmentDefine.class, ViewModelDefine.class, ViewDefine.class, SingletonDefine.class, FragmentComponentDefine.class, LayerDefine.class, ViewModelFactoryDefine.class, ViewWithFragmentDefine.class, ViewModelComponentDefine.class, BannerDefine.class}, rootDeps = BaseAppRoot.class)
public final class AppComponent {
}
