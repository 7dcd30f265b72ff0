/*
 * Records BaseApp, which carries HiltAndroidApp, as an aggregated Hilt root whose root component
 * is SingletonComponent; the root fields and the originating-root fields name the same class.
 */
package app.hilt.root;

import dagger.hilt.internal.aggregatedroot.AggregatedRoot;
import dagger.hilt.android.HiltAndroidApp;

@AggregatedRoot(originatingRoot = "com.ralsato.knockout.BaseApp", originatingRootPackage = "com.ralsato.knockout", originatingRootSimpleNames = "BaseApp", root = "com.ralsato.knockout.BaseApp", rootPackage = "com.ralsato.knockout", rootSimpleNames = "BaseApp", rootComponentPackage = "dagger.hilt.components", rootComponentSimpleNames = "SingletonComponent", rootAnnotation = HiltAndroidApp.class)
public class BaseAppRoot {
}
