/*
 * Binds one BannerEntity to an INSERT OR REPLACE on the banner table. Room takes the SQL from
 * createQuery and calls bind to fill its eleven placeholders, which must stay in the same order as
 * the column list.
 */
package com.ralsato.material.v2.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.ralsato.material.v2.data.local.entity.BannerEntity

@Suppress("UNCHECKED_CAST")
class BannerEntityInsertAdapter() : EntityInsertAdapter<BannerEntity>() {
    /**
     * nullif turns an id of 0, the entity's default, into NULL, so SQLite assigns a new rowid. Any
     * other id replaces the existing row with that key.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `banner` (`id`,`bannerCode`,`channel`,`language`,`position`,`funcType`,`imgClickUrl`,`imgName`,`imgUrl`,`nameCH`,`nameEN`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: BannerEntity) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.bannerCode)
        statement.bindText(3, entity.channel)
        statement.bindText(4, entity.language)
        // position is an Int and is widened to the Long that bindLong expects.
        statement.bindLong(5, entity.position.toLong())
        statement.bindText(6, entity.funcType)
        statement.bindText(7, entity.imgClickUrl)
        statement.bindText(8, entity.imgName)
        statement.bindText(9, entity.imgUrl)
        statement.bindText(10, entity.nameCH)
        statement.bindText(11, entity.nameEN)
    }
}
