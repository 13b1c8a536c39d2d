/*
 * Adapts DiskLruCache to the Cache interface. get and edit pass the caller's key through hashKey,
 * look the result up in the shared lruCache, and wrap any snapshot or editor it returns; a null
 * from the LRU cache passes straight through as null. The wrappers only forward calls. A snapshot
 * can open an editor and an editor can open a snapshot, each coming back wrapped the same way.
 */
package app.diskcache

import kotlinx.coroutines.G_2
import okio.ByteString
import okio.FileSystem
import okio.Path

class DiskCache(
    val maxSize: Long,
    val directory: Path,
    private val fileSystem: FileSystem,
    ioDispatcher: G_2,
): Cache {

    /**
     * valueCount = 2 matches the two indices, 0 and 1, that both wrapper classes read from each
     * entry.
     */
    private val lruCache = DiskLruCache(
        fileSystem = fileSystem,
        directory = directory,
        ioDispatcher = ioDispatcher,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2
    )

    override fun getFileSystem(): FileSystem {
        return fileSystem
    }

    /**
     * get and edit both call this, so one caller key always maps to the same stored entry name.
     */
    private fun hashKey(key: String): String {
        return ByteString.d.d(key).z().k()
    }

    override fun get(key: String): Cache.Snapshot? {
        val hashKey = hashKey(key)
        val snapshot = lruCache.get(hashKey)
        return snapshot?.let(::DiskCacheSnapshot)
    }

    override fun edit(key: String): Cache.Editor? {
        val hashKey = hashKey(key)
        val editor = lruCache.edit(hashKey)
        return editor?.let(::DiskCacheEditor)
    }

    // Each entry holds two values: index 0 is the metadata, index 1 the data.
    private class DiskCacheSnapshot(
        private val snapshot: DiskLruCache.Snapshot,
    ) : Cache.Snapshot {
        override fun getMetadata(): Path {
            return snapshot.file(0)
        }

        override fun getData(): Path {
            return snapshot.file(1)
        }

        override fun openEditor(): DiskCacheEditor? {
            return snapshot.editor()?.let(::DiskCacheEditor)
        }

        override fun release() {
            snapshot.release()
        }
    }

    private class DiskCacheEditor(
        private val editor: DiskLruCache.Editor,
    ) : Cache.Editor {
        override fun getMetadata(): Path {
            return editor.file(0)
        }

        override fun getData(): Path {
            return editor.file(1)
        }

        override fun openSnapshot(): DiskCacheSnapshot? {
            return editor.snapshot()?.let(::DiskCacheSnapshot)
        }

        override fun close() {
            editor.close()
        }
    }

    companion object
}
