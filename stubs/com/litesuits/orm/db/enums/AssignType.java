// Stand-in for LiteOrm: how an entity's primary key gets its value.
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The app sets the key field itself; saving with the same key replaces the row. */
    BY_MYSELF,
    /** SQLite generates the key on insert (key field 0 or null) and it is written back to the field. */
    AUTO_INCREMENT
}
