package app.galvetra

/**
 * Helpers of the call-core switch: core wire codes, the launch-state row, and writing a pending record.
 */
internal object GalveTraSupport {
	private val coreWireNames = listOf("oldCore", "newCore", "unresolved")
	private val reasonWireNames = listOf("none", "crashGuard", "override", "pendingChange", "unsupported",
		"unreadable", "noPending")
	private val launchKindWireNames = listOf("user", "voipPush", "notificationTap", "url", "background", "unknown")

	/**
	 * notLatched and storeNotWritable share the code store_unreadable, so only the message tells
	 * them apart.
	 */
	val invalidPending = Failure("invalid_pending", "a pending record out of range")
	val storeNotWritable = Failure("store_unreadable", "the switch store may not be written in this process")
	val notLatched = Failure("store_unreadable", "the switch has not latched in this process")

	/** Wire code of a core: 0 old, 1 new, 2 when absent. */
	fun coreToWire(core: GuardVersion?): Int =
		when (core) {
			GuardVersion.OLD -> 0
			GuardVersion.NEW -> 1
			null -> 2
		}

	/** Renders the launch-state row from the latched state and its read-time picture. */
	fun launchStateFields(state: GalveTraLaunchState): LaunchStateFields {
		val latched = state.latched
		val readTime = state.readTime
		// Each code is the reason's position in reasonWireNames.
		val reason = when (readTime.reason) {
			LoadReason.NONE -> 0
			LoadReason.CRASH_GUARD -> 1
			LoadReason.OVERRIDE -> 2
			LoadReason.PENDING_CHANGE -> 3
			LoadReason.UNSUPPORTED -> 4
			LoadReason.UNREADABLE -> 5
			LoadReason.NO_PENDING -> 6
		}
		// launchKind keeps its default of 5, which is "unknown" in launchKindWireNames.
		return LaunchStateFields(
			assigned = coreToWire(latched.assigned),
			used = coreToWire(latched.used),
			reason = reason,
			eligible = latched.eligible,
			effective = coreToWire(latched.effective),
			pendingDiffers = readTime.pendingDiffers,
			bucket = latched.bucket,
			percent = latched.percent,
			testerInstall = state.testerInstall,
			build = latched.build,
			patch = latched.patch,
			latchedAtWallMs = latched.latchedAtMs,
			proc = latched.proc,
			guardTripUnreported = latched.guardTripUnreported,
		)
	}

	fun toStatus(state: GalveTraLaunchState): LaunchStateFields = launchStateFields(state)

	/**
	 * Validates the received fields and writes them to the store as the pending record.
	 * Throws [invalidPending] for out-of-range fields, [notLatched] without a store, and
	 * [storeNotWritable] when the store refuses the write.
	 */
	@Throws(Failure::class)
	fun applyPending(fields: PendingFields, store: GalveTraStore?) {
		val core = when (fields.core) {
			0 -> GuardVersion.OLD
			1 -> GuardVersion.NEW
			else -> null
		}
		var pending: GalveTraPending? = null
		if (core != null) {
			val override = OverrideKind.fromWire(fields.override)
			// Percent allows 0 to 100, but bucket allows only 0 to 99. An unknown override string
			// also rejects the record.
			if (override != null &&
				fields.percent in 0L..100L &&
				fields.bucket in 0L..99L &&
				fields.build >= 0L &&
				fields.writtenAtMs >= 0L
			) {
				pending = GalveTraPending(
					core, fields.percent, fields.bucket, override, fields.testerMode, fields.build, fields.writtenAtMs,
				)
			}
		}
		// Field errors are checked before the missing store, so bad input gives invalid_pending
		// even when nothing has latched.
		if (pending == null) throw invalidPending
		if (store == null) throw notLatched
		// The writable check and the commit run under one lock on the store, so other code locking
		// the same store cannot run between them.
		val written = synchronized(store) {
			if (!store.writable) {
				false
			} else {
				store.commit(mapOf("arx.galveTra.pending.v1" to pending.toFields().encode()))
			}
		}
		if (!written) throw storeNotWritable
	}
}
