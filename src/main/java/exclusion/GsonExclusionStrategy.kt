package exclusion

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import json.Exclude

/** Leaves out of the JSON, both ways, every field marked [Exclude] (client-side form state). */
class GsonExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes): Boolean = f.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>): Boolean = false
}
