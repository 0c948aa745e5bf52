#!/usr/bin/env bash
# Makes R and the resource table with Debian's aapt from the app's res and each AAR's res,
# unpacks each AAR's classes into target/classes, and tells Robolectric where the table is.
set -euo pipefail
base="$1"
t="$base/target"
mkdir -p "$t/generated-sources/r" "$t/classes/com/android/tools" "$t/aar"
res=(-S "$base/src/main/res")
pkgs="com.facebook.core:com.hzy.lib7z:com.appnext"
for a in "$t"/aars/*.aar; do
    [ -e "$a" ] || continue
    d="$t/aar/$(basename "$a" .aar)"
    if [ ! -d "$d" ]; then
        mkdir -p "$d"
        (cd "$d" && jar xf "$a")
        if [ -f "$d/classes.jar" ]; then (cd "$t/classes" && jar xf "$d/classes.jar"); fi
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    "${res[@]}" -A "$base/src/main/assets" --extra-packages "$pkgs" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
echo "android_resource_apk=$t/resources.ap_" > "$t/classes/com/android/tools/test_config.properties"
