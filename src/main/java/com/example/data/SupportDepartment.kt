/*
 * Room table row naming a support department, with a generated id and a flag that marks the
 * default department.
 */
package com.example.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "support_department")
data class SupportDepartment(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val name: String,
    val isDefault: Boolean = false
)
