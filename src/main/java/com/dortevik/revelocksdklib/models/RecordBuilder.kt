/*
 * Accumulates one row's values in order while keeping a rough byte estimate of them for
 * BaseModel's size accounting. Callers chain the add methods, then hand the builder to
 * BaseModel.appendRecord, which stores this same list. Sizes are fixed per type: 1 for Boolean, 4
 * for Int and Float, 8 for Long and Double, and a character count for strings; null values add
 * nothing.
 */
package com.dortevik.revelocksdklib.models

class RecordBuilder {
    /**
     * values, items and data are all the same list, so a change made through any of them shows in
     * the others.
     */
    @JvmField val values = mutableListOf<Any?>()
    internal val items get() = values
    var byteCount = 0
        private set

    val data: List<Any?>
        get() = items

    /**
     * Nests the child's list as one item and folds its byteCount into this one; a null child still
     * takes a slot.
     */
    fun addRecord(builder: RecordBuilder?): RecordBuilder {
        if (builder != null) {
            items.add(builder.items)
            byteCount += builder.byteCount
        } else {
            items.add(null)
        }
        return this
    }

    fun addStringList(items: List<String?>?): RecordBuilder {
        this.items.add(items)
        items?.forEach { byteCount += it?.length ?: 0 }
        return this
    }

    fun clear() {
        items.clear()
        byteCount = 0
    }

    fun addBoolean(bool: Boolean?): RecordBuilder {
        items.add(bool)
        addWithSize(bool, BYTE_SIZE)
        return this
    }

    fun addDouble(double: Double?): RecordBuilder {
        items.add(double)
        addWithSize(double, LONG_SIZE)
        return this
    }

    fun addFloat(float: Float?): RecordBuilder {
        items.add(float)
        addWithSize(float, INT_SIZE)
        return this
    }

    fun addInteger(integer: Int?): RecordBuilder {
        items.add(integer)
        addWithSize(integer, INT_SIZE)
        return this
    }

    fun addLong(long: Long?): RecordBuilder {
        items.add(long)
        addWithSize(long, LONG_SIZE)
        return this
    }

    fun addString(string: String?): RecordBuilder {
        items.add(string)
        byteCount += string?.length ?: 0
        return this
    }

    /**
     * Every non-null element of every array counts 4 bytes, whatever its type.
     */
    fun addArrayList(list: List<Array<Any?>>?): RecordBuilder {
        items.add(list)
        list?.forEach { array ->
            array.forEach { addWithSize(it, INT_SIZE) }
        }
        return this
    }

    // The whole array is counted as a single item of the given size.
    fun addDoubleArray(array: Array<Double?>?): RecordBuilder {
        items.add(array)
        addWithSize(array, LONG_SIZE)
        return this
    }

    fun addFloatArray(array: Array<Float?>?): RecordBuilder {
        items.add(array)
        addWithSize(array, INT_SIZE)
        return this
    }

    fun addIntegerArray(array: Array<Int?>?): RecordBuilder {
        items.add(array)
        addWithSize(array, INT_SIZE)
        return this
    }

    fun addLongArray(array: Array<Long?>?): RecordBuilder {
        items.add(array)
        addWithSize(array, LONG_SIZE)
        return this
    }

    /**
     * Stores the array as one item; byteCount is not changed.
     */
    fun addObjectArray(arrayOfAny: Array<Any?>): RecordBuilder {
        items.add(arrayOfAny)
        arrayOfAny.forEach {
        }
        return this
    }

    fun addStringArray(array: Array<out String?>?): RecordBuilder {
        items.add(array)
        array?.forEach { byteCount += it?.length ?: 0 }
        return this
    }

    fun addNull(): RecordBuilder {
        items.add(null)
        return this
    }

    /**
     * Membership and index lookups act on top-level items only, not inside nested lists.
     */
    operator fun contains(it: Any?): Boolean {
        return items.contains(it)
    }

    operator fun get(index: Int): Any? {
        return items.get(index)
    }


    /**
     * Only counts bytes and stores nothing: [1, null, 3] with itemSize 4 adds 8.
     */
    fun addArrayOfSize(array: Array<Any?>?, itemSize: Int) {
        array?.forEach { if (it != null) byteCount += itemSize }
    }

    fun addSize(item: Any?, size: Int) = addWithSize(item, size)
    fun countBytes(item: Any?, size: Int) = addWithSize(item, size)
    fun addByteSize(item: Any?, size: Int) = addWithSize(item, size)

    /**
     * Adds size once per call when item is non-null, so an array passed here counts as one item.
     */
    fun addWithSize(item: Any?, size: Int) {
        item?.let { byteCount += size }
    }

    fun isEmpty(): Boolean = items.isEmpty()

    fun size(): Int = items.size

    companion object {
        private const val BYTE_SIZE = 1
        private const val INT_SIZE = 4
        private const val LONG_SIZE = 8
    }
}
