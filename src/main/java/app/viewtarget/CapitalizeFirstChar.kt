package app.viewtarget

import java.util.Locale

object CapitalizeFirstChar : (String) -> String{

    override fun invoke(p1: String) : String {
        var str = p1
        // Empty input is returned unchanged. Only the first character is uppercased, so "abc"
        // becomes "Abc".
        if (str.isNotEmpty() ) {
            str = str[0].toString().uppercase(Locale.ROOT) + str.substring(1)
        }
        return str
    }

}
