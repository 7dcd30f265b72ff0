/*
 * Hands out the panel controller for a beautify tool type, creating each one on first request and
 * caching it by type id in controllers. Each call to getController logs a usage event through
 * Analytics for the types that have a controller, then returns the cached instance or builds a new
 * one from the activity binding with that type's factory method and stores it. The eliminate acne
 * type, and any id outside the constants, yields null.
 */
package com.ralsato.beautify.controller;

import com.ralsato.beautify.databinding.ActivityBeautifyBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFaceBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyFilterBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyOneKeyBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifySkinBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyThinBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWhitenBinding;
import com.ralsato.beautify.databinding.LayoutCtlBeautifyWrinkleKillerBinding;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

import analytics.Analytics;

public class BeautifyControllerManager {

    /**
     * Int ids for the tool panels, used both as the switch labels and as the map keys in
     * getController; SOURCE retention drops the annotation at compile time while the constants
     * stay usable as case labels.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControllerType2 {
        // one key beauty
        int TYPE_ONE_KEY = 0;
        // beautify face
        int TYPE_FACE = 1;
        // beautify skin
        int TYPE_SKIN = 2;
        // beautify eliminate acne
        int TYPE_ELIMINATE_ACNE = 3;
        // beautify wrinkle remove
        int TYPE_WRINKLE_KILLER = 4;
        // beautify face shape
        int TYPE_THIN = 5;
        /**
         * Id for the panel built by BeautifyWhitenController.
         */
        int TYPE_WHITEN = 6;
        // beautify filter
        int TYPE_FILTER = 7;
    }

    /**
     * Cache from type id to controller; a type gets an entry only when its controller is first
     * created, and later requests return that same entry. The map is public, so entries put here
     * by other code are returned as they are.
     */
    public HashMap<Integer, BeautifyController> controllers = new HashMap<>();

    /**
     * Returns the controller for id, or null. The binder is read only when a controller is first
     * created; on later calls for the same id the cached controller is returned and the new binder
     * goes unused. For example, calling with TYPE_SKIN twice logs two usage events but runs
     * BeautifySkinController.create only once.
     */
    public BeautifyController<?> getController(int id, ActivityBeautifyBinding binder) {
        switch (id) {
            case ControllerType2.TYPE_ONE_KEY:
                // Logged before the cache check, so every request counts, not only the first one
                // per type; the other cases follow the same order.
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-一键美颜");
                // Checked with containsKey rather than a null result from get, so if a factory
                // ever returned null, that null is cached and returned on later calls without
                // another attempt.
                if (controllers.containsKey(ControllerType2.TYPE_ONE_KEY)) {
                    return controllers.get(ControllerType2.TYPE_ONE_KEY);
                } else {
                    // Factory names differ per controller class (createController, newInstance,
                    // create), but each receives the whole activity binding.
                    BeautifyController<LayoutCtlBeautifyOneKeyBinding> controller = OneKeyBeautifyController.createController(binder);
                    controllers.put(ControllerType2.TYPE_ONE_KEY, controller);
                    return controller;
                }

            case ControllerType2.TYPE_FACE:
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-面部重塑");
                if (controllers.containsKey(ControllerType2.TYPE_FACE)) {
                    return controllers.get(ControllerType2.TYPE_FACE);
                } else {
                    BeautifyController<LayoutCtlBeautifyFaceBinding> controller = BeautifyFaceController.newInstance(binder);
                    controllers.put(ControllerType2.TYPE_FACE, controller);
                    return controller;
                }

            case ControllerType2.TYPE_SKIN:
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-美肤");
                if (controllers.containsKey(ControllerType2.TYPE_SKIN)) {
                    return controllers.get(ControllerType2.TYPE_SKIN);
                } else {
                    BeautifyController<LayoutCtlBeautifySkinBinding> controller = BeautifySkinController.create(binder);
                    controllers.put(ControllerType2.TYPE_SKIN, controller);
                    return controller;
                }

            case ControllerType2.TYPE_WRINKLE_KILLER:
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-去皱");
                if (controllers.containsKey(ControllerType2.TYPE_WRINKLE_KILLER)) {
                    return controllers.get(ControllerType2.TYPE_WRINKLE_KILLER);
                } else {
                    BeautifyController<LayoutCtlBeautifyWrinkleKillerBinding> controller = BeautifyWrinkleKillerController.createController(binder);
                    controllers.put(ControllerType2.TYPE_WRINKLE_KILLER, controller);
                    return controller;
                }

            case ControllerType2.TYPE_THIN:
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-推脸瘦身");
                if (controllers.containsKey(ControllerType2.TYPE_THIN)) {
                    return controllers.get(ControllerType2.TYPE_THIN);
                } else {
                    BeautifyController<LayoutCtlBeautifyThinBinding> controller = BeautifyThinController.create(binder);
                    controllers.put(ControllerType2.TYPE_THIN, controller);
                    return controller;
                }

            case ControllerType2.TYPE_WHITEN:
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-修容");
                if (controllers.containsKey(ControllerType2.TYPE_WHITEN)) {
                    return controllers.get(ControllerType2.TYPE_WHITEN);
                } else {
                    BeautifyController<LayoutCtlBeautifyWhitenBinding> controller = BeautifyWhitenController.create(binder);
                    controllers.put(ControllerType2.TYPE_WHITEN, controller);
                    return controller;
                }

            case ControllerType2.TYPE_FILTER:
                Analytics.trackMessages("BeautifyUsageCount", "人像美容", "人像美容-滤镜");
                if (controllers.containsKey(ControllerType2.TYPE_FILTER)) {
                    return controllers.get(ControllerType2.TYPE_FILTER);
                } else {
                    BeautifyController<LayoutCtlBeautifyFilterBinding> controller = BeautifyFilterController.create(binder);
                    controllers.put(ControllerType2.TYPE_FILTER, controller);
                    return controller;
                }

            // Unlike the other cases, this one neither logs a usage event nor touches the cache.
            case ControllerType2.TYPE_ELIMINATE_ACNE:
                // no controller for this type
                return null;
        }
        // Reached only for ids that match no case label, such as -1 or 8.
        return null;
    }
}
