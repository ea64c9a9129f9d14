package com.dortevik.revelocksdklib.utils.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * Cache em memória para objetos, válido durante o ciclo de vida do processo.
 */
open class MemoryCache {

    /** Mapa interno thread-safe de armazenamento */
    internal val map = ConcurrentHashMap<Any, Any>()

    /**
     * Recupera um valor pelo seu identificador.
     *
     * @param id Chave identificadora
     * @return O objeto associado ou null
     */
    fun get(id: Any): Any? {
        return map[id]
    }

    /**
     * Atualiza um valor existente com uma ação específica.
     *
     * @param id Chave identificadora
     * @param block Função aplicada ao objeto presente
     */
    fun update(id: Any, block: Any.() -> Unit) {
        val v = map[id]
        // Missing keys are ignored; the block never creates a value.
        if (v != null) {
            // Bloqueia apenas o acesso a esse item específico
            synchronized(v) {
                block.invoke(v)
            }
        }
    }

    /**
     * Insere o valor apenas se não houver objeto com o mesmo identificador.
     *
     * @param id Chave identificadora
     * @param value Objeto a ser inserido
     */
    fun putIfAbsent(id: Any, value: Any) {
        map.putIfAbsent(id, value)
    }
}
