package com.dortevik.revelocksdklib.utils.cache

import android.content.Context
import android.os.Build
import com.dortevik.revelocksdklib.utils.di.Injectable
import com.dortevik.revelocksdklib.utils.syswrap.BuildInfo
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import kotlin.io.use

@Injectable
class ObjectFileStore(
    private val context: Context,
    private val buildWrapper: BuildInfo
) {

    /**
     * Remove um arquivo do armazenamento interno.
     *
     * @param fileName Nome do arquivo
     * @return true se o arquivo foi removido, false caso contrário
     */
    fun deleteFile(fileName: String): Boolean {
        // Returns false when no such file existed.
        return context.deleteFile(fileName)
    }

    /**
     * Salva serialmente um objeto no armazenamento interno.
     */
    @Synchronized
    fun saveObject(obj: Serializable, fileName: String) {
        // Calls on one instance are synchronized, so a save and a load never interleave. Any
        // exception, such as an object in the graph that cannot be serialized, is swallowed.
        try {
            if (buildWrapper.sdkVersion >= Build.VERSION_CODES.KITKAT) {
                // MODE_PRIVATE replaces any earlier file, so a write that fails partway can leave
                // a partial file that later loads as null.
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fos ->
                    ObjectOutputStream(fos).use { out -> out.writeObject(obj) }
                }
            } else {
                context.openFileOutput(fileName, Context.MODE_PRIVATE).use { fos ->
                    ObjectOutputStream(fos).use { out -> out.writeObject(obj) }
                }
            }
        } catch (_: Exception) {
            // silencioso
        }
    }

    /**
     * Carrega um objeto serializado previamente salvo.
     *
     * @param fileName Nome do arquivo de estado
     * @return Objeto desserializado ou null em caso de falha
     */
    @Synchronized
    fun loadObject(fileName: String): Serializable? {
        // A missing file, corrupt data, an unknown class or a non-Serializable object all give
        // null.
        return try {
            if (buildWrapper.sdkVersion >= Build.VERSION_CODES.KITKAT) {
                context.openFileInput(fileName).use { fis ->
                    ObjectInputStream(fis).use { input ->
                        input.readObject() as? Serializable
                    }
                }
            } else {
                context.openFileInput(fileName).use { fis ->
                    ObjectInputStream(fis).use { input ->
                        input.readObject() as? Serializable
                    }
                }
            }
        } catch (_: Exception) {
            null
        }
    }
}
