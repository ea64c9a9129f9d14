package com.dortevik.revelocksdklib.services

/**
 * Process-wide list shared by all callers, with every access synchronized on one lock.
 */
object EventBuffer {
    private val items = mutableListOf<Any?>()
    private val lock = Any()

    fun add(item: Any?) {
        synchronized(lock) { items.add(item) }
    }

    fun addAll(itemList: List<Any?>) {
        synchronized(lock) { items.addAll(itemList) }
    }

    fun clear() {
        synchronized(lock) { items.clear() }
    }

    /**
     * Throws for an index outside the current size.
     */
    operator fun get(i: Int): Any? {
        synchronized(lock) {
            val item = items[i]
            return item
        }
    }

    fun snapshot(): List<Any?> {
        synchronized(lock) {
            return items.toList()
        }
    }

    /**
     * Copy and clear happen under one lock, so no item added concurrently is lost between them.
     */
    fun drain(): List<Any?> {
        synchronized(lock) {
            val copy = items.toList()
            items.clear()
            return copy
        }
    }

    fun isEmpty(): Boolean {
        synchronized(lock) { return items.isEmpty() }
    }
	
    fun size(): Int {
        synchronized(lock) { return items.size }
    }
}
