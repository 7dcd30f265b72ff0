/*
 * Singleton source for ID-photo data, built from two JSON configs read through MaterialPaths. The
 * hot-materials config supplies the head items and the list of selected titles. The norm config
 * then yields spec groups: a leading popular group plus one group per key under ClassLib, named
 * from ClassTittle entries. Each result is parsed once and kept in a nullable field, so later
 * getter calls return the cached list. loadSpecGroups runs loadMaterials first so the selected
 * titles exist before items are matched, and head images are downloaded on demand and stored on
 * the item.
 */
package com.ralsato.selnozo.utils

import android.graphics.Bitmap
import com.ralsato.common_utils.BaseApp
import com.ralsato.material.utils.MaterialPaths
import com.ralsato.selnozo.R
import com.ralsato.selnozo.bean.HeadItem
import com.ralsato.selnozo.bean.NameBean
import com.ralsato.selnozo.bean.SpecificationsItem
import com.google.gson.Gson
import java.util.Collections
import org.json.JSONArray
import org.json.JSONObject

class IDPhotoSource private constructor() : BaseSource() {

	private val TAG = "IDPhotoSource"
	private val nameBeans = mutableListOf<NameBean>()
	private val mgson: Lazy<Gson> = lazy {
		Gson()
	}
	private val headClassKey = "IDPhotoHeadClass"
	private val hotClassKey = "HotIDPhotoClass"
	private val classLibKey = "ClassLib"
	private val classTitleKey = "ClassTittle"
	private val libBasePath = "IDPhotoLib/"

	private var specGroups: ArrayList<SpecData.SpecGroup>? = null

	private val gson get() = mgson.value

	/**
	 * Returns the cached groups or loads them; any exception is printed and an empty list
	 * returned, and specGroups stays null so the next call tries again.
	 */
	fun getSpecGroups(): ArrayList<SpecData.SpecGroup> {
		specGroups?.let {
			return it
		}
		try {
			loadSpecGroups()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return specGroups ?: arrayListOf()
	}


	private var headItems: ArrayList<HeadItem>? = null

	fun getHeadItems(): ArrayList<HeadItem> {
		headItems?.let { return it }
		try {
			loadMaterials()
		} catch (e: Exception) {
			e.printStackTrace()
		}
		return headItems ?: arrayListOf()
	}

	private fun loadMaterials() {
		// Skips only when both head items and selected titles are loaded; a blank config returns
		// without setting either, so the getters fall back to empty lists.
		if (headItems != null && selectedTitles != null) return
		val s = MaterialPaths.readConfig("HotMaterialsJsonFile")!!.ifBlank { return }
		JSONObject(s).apply {
			loadHeadItems(this)
			loadTitleNames(this)
		}
	}

	private inline fun <reified T> parseJson(json: String): T {
		return gson.fromJson(json, T::class.java)
	}


	private fun loadHeadItems(jsonObject: JSONObject) {
		if (jsonObject.isNull(headClassKey)) return
		val jsonArray: JSONArray = jsonObject.getJSONArray(headClassKey)
		headItems = parseList(jsonArray, headItems) { false }
	}

	private fun loadTitleNames(jsonObject: JSONObject) {
		if (selectedTitles != null) return
		if (jsonObject.isNull(hotClassKey)) return
		val jsonArray: JSONArray = jsonObject.getJSONArray(hotClassKey)
		selectedTitles = Array<String>(jsonArray.length()) {
			jsonArray.getString(it)
		}

	}

	private fun isTitleSelected(item: SpecificationsItem): Boolean {
		return selectedTitles?.any { it == item.titleName } ?: false
	}

	// Items for which postFilter returns true are skipped
	private inline fun <reified T> parseList(
		jsonArray: JSONArray, list: ArrayList<T>?,
		postFilter: (T) -> Boolean
	): ArrayList<T> {
		// Reuses and clears the given list, or starts a new one; each array element is turned back
		// into a JSON string and parsed with Gson into T.
		val tmp = list?.apply { clear() } ?: arrayListOf()
		for (i in 0 until jsonArray.length()) {
			val item: String = jsonArray.get(i).toString()
			val obj: T = parseJson(item)
			if (postFilter(obj))
				continue
			tmp.add(obj)
		}
		return tmp
	}

	private fun loadSpecGroups() {
		if (specGroups != null) return
		loadMaterials()
		val jsonString =
			MaterialPaths.readConfig("IDPhotoNorm")!!.ifBlank { return }

		val jsonObject = JSONObject(jsonString).apply {
			if (isNull(classLibKey)) return
		}


		nameBeans.clear()
		if (jsonObject.isNull(classTitleKey)) {
			nameBeans.clear()
		} else {
			jsonObject.getJSONArray(classTitleKey).let { bs ->
				val map = HashMap<String, String>(bs.length())
				// The filter always returns true, so parseList keeps nothing; the lambda runs for
				// its side effect of adding each entry that has both ch and en to nameBeans.
				parseList<NameBean>(bs, null) {
					val ch = it.ch
					val en = it.en

					if (ch != null && en != null) {
						map[en] = ch
						nameBeans.add(it)
					}
					true
				}
			}
		}

		val subObject = jsonObject.getJSONObject(classLibKey)
		val names: JSONArray = subObject.names() ?: return
		val listSpecGroupNode = ArrayList<SpecData.SpecGroup>(names.length() + 1)

		// The popular group comes first and gathers every item, from any group, whose titleName is
		// among the selected titles; those items also stay in their own group.
		val popular = BaseApp.getContext().getString(R.string.id_tag_popular_size)
		val popularGroup =
			SpecData.SpecGroup(popular)
		listSpecGroupNode.add(popularGroup)
		//取出 names 中所有的值
		for (i in 0 until names.length()) {
			val nodeName: String = names.getString(i)
			val jsonArray: JSONArray = subObject.getJSONArray(nodeName)
			val listSpecificationsItem: ArrayList<SpecificationsItem> =
				ArrayList<SpecificationsItem>(jsonArray.length())

			listSpecificationsItem.clear()
			//循环添加 
			for (j in 0 until jsonArray.length()) {
				val item = jsonArray.get(j).toString()

				val specItem = parseJson<SpecificationsItem>(item)

				if (isTitleSelected(specItem)) {
					popularGroup.addItem(specItem)
				}

				listSpecificationsItem.add(specItem)

			}


			val displayName= getDisplayName(nodeName)
			val specGroup = SpecData.SpecGroup(displayName, listSpecificationsItem)
			listSpecGroupNode.add(specGroup)
		}


		// Reorders popular items to follow selectedTitles: titles [A, B] with collected items B1,
		// A1 give A1, B1. Collections.copy overwrites positions in place and needs items to be at
		// least as long as tmp.
		selectedTitles?.let {
			val tmp = ArrayList<SpecificationsItem>(popularGroup.items.size)
			for (title in it) {
				for (item in popularGroup.items) {
					if (item.titleName == title) tmp.add(item)
				}


			}
			Collections.copy(popularGroup.items, tmp)
		}

		specGroups = listSpecGroupNode
	}

	private var selectedTitles: Array<String>? = null

	/**
	 * Falls back to the ClassLib key itself when no NameBean has a matching en.
	 */
	private fun getDisplayName(en: String): String {
		return nameBeans.firstOrNull { it.en == en }?.name ?: en
	}


	suspend fun getHeadImage(item: HeadItem): Bitmap? {
		// A cached bitmap wins; otherwise a null or blank image gives null, and any other image is
		// fetched from baseUrl plus IDPhotoLib/ plus the name, keyed by the name, and stored on
		// the item.
		val s = item.imageBitmap ?: item.image?.let { image ->
			image.ifBlank { return@let null }
			val url = baseUrl + libBasePath + image
			val key = image
			val bitmap = downBitmap(key, url)
			item.imageBitmap = bitmap
			bitmap
		}
		return s
	}

	companion object {
		private var instance: IDPhotoSource? = null

		fun getInstance(): IDPhotoSource {
			instance?.let {
				return it
			}
			// Checks again under the lock so threads racing past the first check create only one
			// instance.
			return synchronized(this) {
				instance ?: IDPhotoSource().also { src
					->
					instance = src
				}
			}
		}

		fun clearInstance() {
			instance?.clearInstance()
		}
	}

	override val cacheFolder: String
		get() = TAG

	fun isInstanceMissing(): Boolean {
		return instance == null
	}

	fun clearInstance() {
		instance = null
	}
}
