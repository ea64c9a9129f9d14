package com.dortevik.revelocksdklib.models.internal

import com.dortevik.revelocksdklib.models.RecordBuilder
import java.io.Serializable
import java.util.Objects

class AppInfoRecord : Serializable, Comparable<AppInfoRecord> {

    /** Name of application installer package */
    var installerPackage: String? = null
    /** Application package name */
    var packageName: String? = null
    /** Application signature (if applicable) */
    var signature: String? = null
    /** Application permissions (if applicable); never null when read */
    var requestedPermissions: Array<out String>? = null
        get() = if (field == null) arrayOf() else field
    /** Application Label */
    var appLabel: String? = null
    /** Application permissions (if applicable); never null when read */
    var grantedPermissions: Array<out String>? = null
        get() = if (field == null) arrayOf() else field
    /** Current app UID */
    var uid: Long = 0
    /** The time at which the app was first installed */
    var firstInstallTime: Long = 0
    /** The time at which the app was last updated */
    var lastUpdateTime: Long = 0
    /** Known accessibility services */
    var knownAccessibilityServices: List<String> = listOf()
    /** Enabled accessibility services */
    var enabledAccessibilityServices: List<String> = listOf()
    /** Whether the application is a system one or not */
    var systemApp: Boolean = false
    /** Cache size of the application */
    var cacheSize: Long = 0
    /** Code size of the application */
    var codeSize: Long = 0
    /** Digest of the application */
    var digest: String? = null

    /**
     * Ordering uses lastUpdateTime only, while equals uses uid, packageName and installerPackage,
     * so two unequal records can compare as 0 and a sorted set would keep just one of them.
     */
    override fun compareTo(other: AppInfoRecord): Int {
        return compareLastUpdateTime(other)
    }

    /**
     * Compare application info by [lastUpdateTime].
     */
    fun compareLastUpdateTime(other: AppInfoRecord?) =
        this.lastUpdateTime.compareTo(other?.lastUpdateTime ?: 0L)

    /**
     * Checks whether the given values differ from this app info.
     *
     * @param otherUid              UID to compare against [uid]
     * @param otherEnabledAccessibility Accessibility list
     * @param otherCodeSize         Code size to compare against [codeSize]
     */
    fun differsFrom(otherUid: Long, otherEnabledAccessibility: List<String>, otherCodeSize: Long): Boolean {
        val uidChanged = (this.uid != otherUid)

        val codeSizeChanged = (this.codeSize != otherCodeSize)

        val currentKnownAccessibilityServices: HashSet<String?> =
            HashSet(this.knownAccessibilityServices)
        // Enabled services that also appear in the other list. If known is {a,b}, enabled is {a}
        // and other is {a,b}, the overlap is {a} and known equals {a,b}, so nothing changed.
        val currAccServViewable = HashSet(this.enabledAccessibilityServices.toMutableList())
            .apply { retainAll(otherEnabledAccessibility.toTypedArray()) }

        val aSvcIdChanged: Boolean =
            if (currAccServViewable.isNotEmpty()) {
                currentKnownAccessibilityServices != HashSet(otherEnabledAccessibility.toTypedArray().toList())
            } else {
                currentKnownAccessibilityServices.isNotEmpty()
            }

        return uidChanged || aSvcIdChanged || codeSizeChanged
    }

    /**
     * Wrap everything into builder to turn the object structure into an array of bytes
     *
     * @return builder holding all fields
     */
    fun toPayload(): RecordBuilder {
        // Field order here defines the byte layout, so reordering or inserting fields changes the
        // payload. uid is not written.
        return RecordBuilder().apply {
            addString(this@AppInfoRecord.installerPackage)
            addString(this@AppInfoRecord.packageName)
            addString(this@AppInfoRecord.signature)
            // The getter yields an empty array when unset, so null is never passed here.
            addStringArray(requestedPermissions)
            addString(this@AppInfoRecord.appLabel)
            addStringArray(grantedPermissions)
            addStringList(this@AppInfoRecord.knownAccessibilityServices)
            // Each fixed-width value is added with its byte width: 8 for Long, 1 for Boolean.
            values.add(this@AppInfoRecord.firstInstallTime)
            addSize(this@AppInfoRecord.firstInstallTime, 8)
            values.add(this@AppInfoRecord.lastUpdateTime)
            addSize(this@AppInfoRecord.lastUpdateTime, 8)
            addStringList(this@AppInfoRecord.enabledAccessibilityServices)
            values.add(this@AppInfoRecord.systemApp)
            addSize(this@AppInfoRecord.systemApp, 1)
            values.add(this@AppInfoRecord.cacheSize)
            addSize(this@AppInfoRecord.cacheSize, 8)
            values.add(this@AppInfoRecord.codeSize)
            addSize(this@AppInfoRecord.codeSize, 8)
            addString(this@AppInfoRecord.digest)
        }
    }

    fun toSummaryPayload(): RecordBuilder {
        val builder = RecordBuilder().apply {
            addString(this@AppInfoRecord.installerPackage)
            // Unlike toPayload, signature comes before packageName here.
            addString(this@AppInfoRecord.signature)
            addString(this@AppInfoRecord.packageName)
            addString(this@AppInfoRecord.appLabel)
        }

        return builder
    }

    /**
     * Checks equivalency between two applications
     * They are the same if and only if their UID, PackageName and installer package match
     *
     * @param other Other AppInfoRecord
     * @return Equivalency
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfoRecord) return false
        return this.uid == other.uid
                && this.packageName == other.packageName
                && this.installerPackage == other.installerPackage
    }

    /**
     * Returns the hash, which is based on packageName, installer package and UID
     * @return The hash
     */
    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal records hash alike.
        return Objects.hash(packageName, installerPackage, uid)
    }

    companion object {
        /** Serializable version ID */
        const val serialVersionUID = 689381492375326452L
    }
}
