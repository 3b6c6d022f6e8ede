#!/usr/bin/env bash
# Compiles src/main/res with the unpacked AARs' res/ into target/app.ap_ with Debian's aapt2,
# writes R for the app and for each library package, and the file Robolectric reads to find them.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
aapt2=/usr/lib/android-sdk/build-tools/debian/aapt2
framework=/usr/share/android-framework-res/framework-res.apk
app=com.welsanex.samsung.financingvn
out="$target/aapt"
rm -rf "$target/generated-sources/r" "$out"
mkdir -p "$target/generated-sources/r" "$out/flat" "$target/robolectric/com/android/tools"
overlays=()
packages=()
for aar in "$target"/aar/*/; do
    name=$(basename "$aar")
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        "$aapt2" compile --dir "$aar/res" -o "$out/flat/$name.zip"
        overlays+=(-R "$out/flat/$name.zip")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
done
"$aapt2" compile --dir "$base/src/main/res" -o "$out/flat/app.zip"
# The given R classes (com.lorberex.sfvn, vn.renrirex.ekyc.*) are in the sources: every id they
# name is kept, and aapt2 makes R only for the other packages.
python3 "$base/build/public_ids.py" "$base" "$out/stable-ids.txt" "$app"
extra=$(IFS=:; echo "${packages[*]}")
"$aapt2" link --auto-add-overlay --non-final-ids --no-version-vectors \
    -I "$framework" --manifest "$base/src/main/AndroidManifest.xml" \
    --stable-ids "$out/stable-ids.txt" -A "$base/src/main/assets" \
    --java "$target/generated-sources/r" ${extra:+--extra-packages "$extra"} \
    -o "$target/app.ap_" "${overlays[@]}" -R "$out/flat/app.zip"
cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=$app
PROPS
