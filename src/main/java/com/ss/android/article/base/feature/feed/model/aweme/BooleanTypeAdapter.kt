/*
 * Gson adapter that reads loosely typed booleans and writes them as JSON booleans or null. read
 * and write only delegate to readBoolean and writeBoolean.
 */
package com.ss.android.article.base.feature.feed.model.aweme

import android.text.TextUtils
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun read(`in`: JsonReader): Boolean? {
        return readBoolean(`in`)
    }

    fun readBoolean(`in`: JsonReader): Boolean? {
        if (PatchProxy.isSupport(arrayOf<Any>(`in`), this, changeQuickRedirect, false, 9929, arrayOf<Class<*>>(JsonReader::class.java), Boolean::class.javaObjectType)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(`in`), this, changeQuickRedirect, false, 9929, arrayOf<Class<*>>(JsonReader::class.java), Boolean::class.javaObjectType) as Boolean?
        }
        // A JSON null is consumed and read as false, so the code below never returns null, while
        // writing null emits null.
        if (`in`.peek() == JsonToken.NULL) {
            `in`.nextNull()
            return false
        }
        try {
            // Non-boolean tokens are read as text: a string "1" or the number 1 gives true, while
            // "0", the string "true" or the number 1.0 give false.
            return if ((`in`.peek() == JsonToken.BOOLEAN)) {
                `in`.nextBoolean()
            } else {
                val s = `in`.nextString()
                if (!TextUtils.isEmpty(s) && "1" == s) true else false
            }
        } catch (e: Exception) {
            // Tokens that nextString cannot read, such as an object or array, throw; the trace is
            // printed and false is returned.
            e.printStackTrace()
            return false
        }

    }

    override fun write(out: JsonWriter, value: Boolean?) {
        writeBoolean(out, value)
    }

    fun writeBoolean(out: JsonWriter, b: Boolean?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(out, b), this, changeQuickRedirect, false, 9928, arrayOf<Class<*>>(JsonWriter::class.java, Boolean::class.javaObjectType), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(out, b), this, changeQuickRedirect, false, 9928, arrayOf<Class<*>>(JsonWriter::class.java, Boolean::class.javaObjectType), Void.TYPE)
            return
        }
        // A null value becomes an explicit JSON null rather than being skipped.
        if (b == null) {
            out.nullValue()
            return
        }
        // The value is written as a JSON boolean, so it reads back as is.
        out.value(b)
    }

    companion object {
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }

}
