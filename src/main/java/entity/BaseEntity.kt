package entity

/** A render effect made from one bundle; subclasses tell whether two effects are the same. */
abstract class BaseEntity(val bundle: BundleData, val name: String) {

    abstract fun isEquivalentTo(data: BaseEntity): Boolean

    abstract fun copy(): BaseEntity
}
