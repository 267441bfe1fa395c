#!/usr/bin/env bash
# Run by the Maven build (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class paths, makes R and the resource table with aapt, and writes the
# test config through which Robolectric finds the app.
# Usage: android-res.sh <basedir> <target dir> <framework-res.apk>
set -e
base=$1; target=$2; framework=$3
cd "$target/aar"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for a in main/*.aar test/*.aar; do
    [ -f "$a" ] || continue
    rm -rf "x/$a"; mkdir -p "x/$a"; unzip -qo "$a" -d "x/$a"
done
for d in x/main/*.aar; do [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d "$target/classes"; done
for d in x/test/*.aar; do [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -x 'META-INF/*' -d "$target/test-classes"; done
res=(); packages=()
for d in x/main/*.aar; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.i5u.jcapp.jcapplication\n' \
    "$base/src/main/AndroidManifest.xml" "$target/resources.ap_" > "$target/test-classes/com/android/tools/test_config.properties"
