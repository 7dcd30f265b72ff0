package com.ralsato.autooperation;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A channel's rules for picking the package discount and keeping the user tags; AutoOperation
 * holds the current one. (Java, so the tag map is the same type to AutoOperationConfig, which
 * passes its read-only view, and to the channels, which update it.)
 */
public interface ChannelAutoOperation {
    void loadUpdateUserData(Function0<Unit> onSuccess, Function0<Unit> onFailed);

    /** Loads the user's data, then runs onSuccess or onFailed (TWork's push). */
    default void execute(Function0<Unit> onSuccess, Function0<Unit> onFailed) {
        loadUpdateUserData(onSuccess, onFailed);
    }

    Configs.PackageDiscount findDiscount(Map<String, TagConfig> tagsMap, RemoteBean configBean,
                                         boolean isDiscountPayFlag, int discountLevel);

    Configs.PackageDiscount resolveDiscount(Map<String, TagConfig> tagsMap, RemoteBean configBean);

    void updateTags(Map<String, TagConfig> tagsMap, StabilityMarker localBean);

    /** The discount when a level switch is asked for (byRemote, fromChannel). */
    default Configs.PackageDiscount getDiscountWithSwitch(Map<String, TagConfig> tagsMap, RemoteBean configBean,
                                                          boolean byRemote, int fromChannel) {
        return findDiscount(tagsMap, configBean, byRemote, fromChannel);
    }

    default Configs.PackageDiscount getDiscount(Map<String, TagConfig> tagsMap, RemoteBean configBean) {
        return resolveDiscount(tagsMap, configBean);
    }
}
