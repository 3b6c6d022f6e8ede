/*
 * Reads configuration strings that DbManager stores as string maps under "global_config_" plus a
 * group name. Lookups go through getGlobalConfigCombinedMap, which merges the default,
 * applications and loan groups. Typed helpers turn a value into a Boolean, a Gson object or
 * gzip-compressed Base64 text. Localized strings come from a LOCALIZE_ config chosen by language
 * and are cached in the companion until clearLang.
 */
package com.welsanex.samsung.financingvn.util

import android.text.TextUtils
import android.util.Base64InputStream

import com.welsanex.samsung.financingvn.database.DbManager
import com.google.gson.Gson

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.lang.reflect.Type
import java.nio.charset.Charset
import java.util.zip.GZIPInputStream

import org.json.JSONObject

class ConfigurationsDb(
    var id: Long = 0,
    val key: String,
    var value: String
){

    companion object{

        /**
         * The cache is shared by all callers and is rebuilt only when lang or localization is
         * null, so a language change needs clearLang first.
         */
        private var localization: JSONObject? = null;
        private var lang: String? = null;

        fun clearLang(){
            lang = null;
            localization = null;
        }

        fun getLocalization(): JSONObject? {
            if(lang == null || localization == null){
                lang = Util.getLang()
                // "vi" maps to LOCALIZE_VN, "in" to LOCALIZE_IN, and anything else to LOCALIZE_EN.
                // A missing config makes !! throw, and getLocalization lets that propagate.
                localization = JSONObject(getConfig("LOCALIZE_" + (when(lang){"vi" -> "VN"; "in" -> "IN"; else -> "EN"}))!!)
            }
            return localization;
        }

        fun getText(key:String): String {
            var text = "";
            try{
                if(lang == null || localization == null){
                    lang = Util.getLang()
                    localization = JSONObject(getConfig("LOCALIZE_" + (when(lang){"vi" -> "VN"; "in" -> "IN"; else -> "EN"}))!!)
                }
                // A missing key makes getString throw; the catch leaves text as "", and the same
                // happens for a missing localization config.
                text = localization?.getString(key) ?: ""
            }
            catch (e:Exception){
            }
            return text;
        }

        fun getText(key:String,defaultValue:String):String{
            val text = getText(key);
            // An empty result, whether from a missing key or an empty stored value, falls back to
            // defaultValue.
            return if(!TextUtils.isEmpty(text)) text else defaultValue;
        }

        fun getConfig(key:String): String? {
            // The merged map is rebuilt from storage on every call.
            return getGlobalConfigCombinedMap().get(key);
        }

        fun getConfigAsBool(key: String, defaultValue: Boolean = false): Boolean {
            val result = getConfig(key);
            // Only "true", in any letter case, gives true, so a stored "1" gives false.
            // defaultValue applies only when the key is absent.
            return if(result != null) try { result.equals("true", ignoreCase = true) } catch (e:Exception) { defaultValue } else defaultValue;
        }

        fun getConfigBase64(key: String): String? {
            val configStr = getConfig(key);
            return if(configStr != null) try{
                // Flag 0 is Base64.DEFAULT. Input that is not valid Base64 or gzip makes the catch
                // return null.
                val input: InputStream = Base64InputStream(ByteArrayInputStream(configStr.toByteArray(Charsets.UTF_8)), 0)
                val stream = GZIPInputStream(input)
                val buffer = ByteArray(102400)
                // decode once at the end so multi-byte characters split across reads stay intact
                val output = ByteArrayOutputStream()
                // Reads in 100 KB chunks until read stops returning a positive count.
                var read = stream.read(buffer, 0, 102400)
                while (read > 0) {
                    output.write(buffer, 0, read)
                    read = stream.read(buffer, 0, 102400)
                }
                val charset: Charset = Charsets.UTF_8
                String(output.toByteArray(), charset)
            } catch (e:Exception) { null } else null;
        }

        fun <T> getConfigObject(key: String,typeOf: Type): T?{
            val configStr = getConfig(key);
            // A missing key or a parse failure gives null.
            return if(configStr != null) try{ Gson().fromJson<T>(configStr, typeOf) } catch (e:Exception) { null } else null;
        }

        inline fun <reified T> getConfigObject(key: String): T?{
            val configStr = getConfig(key);
            // T::class.java erases T's type arguments, so a type such as List<Foo> needs the Type
            // overload.
            return if(configStr != null) try{ Gson().fromJson(configStr, T::class.java) } catch (e:Exception) { null } else null;
        }

        fun saveConfig(configs:Map<String,String>, key:String){
            // Only the default, applications and loan groups reach getConfig; other groups, such
            // as TYPE_SHOPEE, are read through getGlobalConfigMap.
            DbManager.setDbKeyValue("global_config_"+key,configs);
        }

        fun getGlobalConfigCombinedMap():Map<String,String>{
            val combineConfig = mutableMapOf<String,String>();
            // A missing group becomes an empty map.
            val defaults = DbManager.getDbKeyObject("global_config_"+TYPE_DEFAULT,Map::class.java) as Map<String, String>? ?: mutableMapOf<String, String>();
            val applications = DbManager.getDbKeyObject("global_config_"+TYPE_APPLICATIONS,Map::class.java) as Map<String, String>? ?:mutableMapOf<String,String>();
            val loans = DbManager.getDbKeyObject("global_config_"+TYPE_LOAN,Map::class.java) as Map<String, String>? ?: mutableMapOf<String,String>();
            // Later putAll calls overwrite earlier ones, so loan beats applications, which beats
            // default. For example, default a=1 and loan a=2 gives a=2.
            combineConfig.putAll(defaults)
            combineConfig.putAll(applications)
            combineConfig.putAll(loans)
            return combineConfig;
        }

        fun getGlobalConfigMap(key:String):Map<String,String>{
            return DbManager.getDbKeyObject("global_config_"+key,Map::class.java) as Map<String, String>? ?: mutableMapOf<String,String>();
        }

        /**
         * These are var, so reassigning one changes the storage key that every method reads and
         * writes.
         */
        var TYPE_DEFAULT = "default"
        var TYPE_APPLICATIONS = "applications"
        var TYPE_LOAN = "loan"
        var TYPE_SHOPEE = "shopatshopee"

    }

}
