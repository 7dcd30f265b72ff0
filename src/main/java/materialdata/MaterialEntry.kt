package materialdata

/** The DAO of the `jsonUpdateTime` table, as AppDatabase names it. */
typealias MaterialEntry = dao.MaterialEntry
