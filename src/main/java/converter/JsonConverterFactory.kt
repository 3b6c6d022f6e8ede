/*
 * Builds converters for a requested type, and both methods take the same path. Each casts the b of
 * the retrofit field to c_2 and passes its b with the type to c7_2.a. Then b wraps the result in
 * z0_2 with the constant 6, and a wraps it in f_2 with the moshi field and the constant 19.
 */
package converter

import a8.f_2
import app.adapter.k_2
import hg.q0_2
import i3.z0_2
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import serialization2.c_2
import pf.s_2
import app.analytics.c7_2

internal class JsonConverterFactory(
    @JvmField val moshi: s_2, @JvmField val retrofit: k_2
) : hg.j() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun b(type: Type, annotations: Array<Annotation>, retrofitArg: q0_2): hg.k_2 {
        // This cast throws ClassCastException when retrofit.b is not a c_2, and a below relies on
        // the same cast.
        val getJsonFactory = retrofit.b as c_2
        val adapter = c7_2.a(getJsonFactory.b, type)
        return z0_2(6, adapter, retrofit)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun a(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofitArg: q0_2): hg.k_2 {
        val getJsonFactory = retrofit.b as c_2
        val adapter = c7_2.a(getJsonFactory.b, type)
        return f_2(moshi, adapter, retrofit, 19)

    }
}
