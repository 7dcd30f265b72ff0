package com.ralsato

import app.draft.DraftStore
import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import org.junit.rules.ExternalResource

/** DraftStore.rootDir is resolved once per JVM: an earlier test's drafts tab left it in that test's files folder. */
fun draftsInThisTestsFolder() {
    DraftStore::class.java.getDeclaredField("appFilesDraftDir").apply { isAccessible = true }.get(null).let { dir ->
        dir.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(dir, DraftStore.buildAppFilesDir())
    }
}

/** The component [name] as the test found it, put back after it: a stand-in left there answers later tests' calls too. */
class KeptComponent(private val name: String) : ExternalResource() {
    @Suppress("UNCHECKED_CAST")
    private val components = CC::class.java.getDeclaredField("COMPONENTS").apply { isAccessible = true }.get(null) as MutableMap<String, IComponent>
    private var found: IComponent? = null

    override fun before() { found = components[name] }

    override fun after() {
        found.let { if (it == null) components.remove(name) else components[name] = it }
    }
}
