/*
 * Predicate accepting only existing normal files, so directories are rejected.
 */
package com.welrelio.callcrm.data

import java.io.File

private object IsFileFilter : (File) -> Boolean {
    override fun invoke(f: File): Boolean = f.isFile
}
