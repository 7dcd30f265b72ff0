package com.ralsato.account.activity.addressview.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralsato.account.R
import com.ralsato.account.activity.addressview.cn.CNPinyin
import com.ralsato.account.activity.addressview.search.Contact

/** Rows of the area-code picker: the phone code and the country name; a click goes to the listener. */
class ContactAdapter(private val contacts: List<CNPinyin<Contact>?>) : RecyclerView.Adapter<ContactHolder>() {
    private var clickListener: View.OnClickListener? = null

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.select_address_layout, parent, false)
        view.setOnClickListener { clickListener?.onClick(it) }
        return ContactHolder(view)
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        val contact = contacts[position]?.data ?: return
        holder.tv_id.text = "+" + contact.code
        holder.tv_name.text = contact.name
    }

    override fun getItemCount(): Int = contacts.size

    /** The section letter of a row (the first letter of its pinyin), null for an empty row. */
    fun headerChar(position: Int): Char? = contacts.getOrNull(position)?.firstChar
}
