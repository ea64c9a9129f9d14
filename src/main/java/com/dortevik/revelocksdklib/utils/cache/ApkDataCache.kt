package com.dortevik.revelocksdklib.utils.cache

import com.dortevik.revelocksdklib.models.internal.AppInfoRecord
import com.dortevik.revelocksdklib.utils.di.Inject
import com.dortevik.revelocksdklib.utils.di.Injectable
import java.util.concurrent.ConcurrentHashMap

@Injectable
class ApkDataCache @Inject constructor(
    private val serializer: ObjectFileStore
) {

    /** Cache em memória contendo os dados capturados */
    private val entries = ConcurrentHashMap<String, AppInfoRecord>()

    /** Indica se há alterações ainda não persistidas */
    private var dirty = false


    /**
     * A copy taken now; later changes to the cache do not show in it.
     */
    val all: List<AppInfoRecord>
        get() = entries.values.toList()

    val isDirty: Boolean
        get() = dirty

    val isEmpty: Boolean
        get() = entries.isEmpty()

    val size: Int
        get() = entries.size

    /** Remove todos os metadados armazenados */
    fun clear() {
        // Only the in-memory map is emptied; the state file and the dirty flag stay as they are.
        entries.clear()
    }

    /**
     * Remove o arquivo persistido e desmarca as alterações pendentes.
     */
    fun deleteStateFile() {
        serializer.deleteFile(STATE_FILE)
        dirty = false
    }

    /**
     * Recupera os dados capturados para um pacote específico.
     *
     * @param pkgName Nome do pacote
     * @return Registro correspondente ou null
     */
    fun getApkData(pkgName: String): AppInfoRecord? {
        return entries[pkgName]
    }

    /**
     * Remove o item correspondente ao pacote informado.
     *
     * @param pkgName Nome do pacote
     * @return true caso um item tenha sido removido, false caso contrário
     */
    fun removeApkData(pkgName: String): Boolean {
        val removed = entries.remove(pkgName)
        return removed != null
    }

    /**
     * Insere ou substitui o metadado associado a um pacote.
     *
     * @param apkData Objeto contendo as informações do pacote
     */
    fun putApkData(apkData: AppInfoRecord) {
        // A record without a package name is dropped, since it has no key.
        val key = apkData.packageName ?: return
        // This does not set dirty; callers call markDirty themselves.
        entries[key] = apkData
    }

    fun markDirty() {
        this.dirty = true
    }

    /**
     * Persiste o estado em disco.
     */
    fun save() {
        // The whole map is written, even when empty. Dirty is cleared whatever happens, because
        // saveObject reports no failure.
        serializer.saveObject(entries, STATE_FILE)
        dirty = false
    }

    /**
     * Carrega o estado persistido.
     */
    fun load() {
        // Cleared before reading, so a missing or unreadable file still leaves the cache clean.
        dirty = false
        @Suppress("UNCHECKED_CAST")
        val restored: ConcurrentHashMap<String, AppInfoRecord>? =
            serializer.loadObject(STATE_FILE) as ConcurrentHashMap<String, AppInfoRecord>?

        if (restored == null || restored.isEmpty()) {
            return
        }
        // Merged into the current entries: on equal keys the file wins, and entries not in the
        // file remain.
        entries.putAll(restored)
    }

    private companion object {
        /** Nome lógico do arquivo utilizado para persistência. */
        const val STATE_FILE = "fdz_apps_cache_state.data"
    }
}
