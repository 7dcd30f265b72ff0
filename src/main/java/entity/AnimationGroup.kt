/*
 * Holds a main animation bundle with lists of sub-animation and prop bundles, and can compare
 * groups by bundle path and name or copy them by cloning each bundle.
 */
package entity

class AnimationGroup @JvmOverloads constructor(
    animation: BundleData,
    name: String = animation.name,
    val subAnimations: ArrayList<BundleData> = ArrayList(),
    val subProps: ArrayList<BundleData> = ArrayList(),
) : BaseEntity(animation, name) {
    override fun isEquivalentTo(data: BaseEntity): Boolean {
        if (data !is AnimationGroup) {
            return false
        }
        // The main bundle's path and name must both match; the group's own name field is not
        // compared.
        if (!(bundle.path == data.bundle.path && bundle.name == data.bundle.name)) {
            return false
        }
        // Sub entries are compared by path, as sets, so order and duplicates don't matter; only
        // this group's paths are checked against the other.
        val otherAnimations = data.subAnimations.map { it.path }.toSet()
        val otherProps = data.subProps.map { it.path }.toSet()
        for (x in subAnimations) {
            if (!otherAnimations.contains(x.path)) {
                return false
            }
        }
        for (x in subProps) {
            if (!otherProps.contains(x.path)) {
                return false
            }
        }
        return true
    }

    override fun copy(): AnimationGroup {
        // The copy starts with empty lists and adds clones in the same order.
        val copiedGroup = AnimationGroup(bundle.clone(), name)
        for (sub in subAnimations) {
            copiedGroup.subAnimations.add(sub.clone())
        }
        for (sub in subProps) {
            copiedGroup.subProps.add(sub.clone())
        }
        return copiedGroup
    }
}
