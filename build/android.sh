#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin) with the target folder after the AAR dependencies are copied
# into target/aar: unpacks each AAR's classes into target/classes (test-only AARs into
# target/test-classes), then runs Debian's aapt once to make R.java for the app and for every
# library with resources, and the resource package that Robolectric reads (target/resources.ap_).
set -euo pipefail
target=$1
base=$(dirname "$target")
aar=$target/aar
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r" "$aar/unpacked"
res=()
packages=()
for file in "$aar"/test/*.aar; do
    name=$(basename "$file" .aar)
    dir=$aar/unpacked/$name
    out=$target/test-classes
    [ -e "$aar/compile/$name.aar" ] && out=$target/classes
    if [ ! -d "$dir" ]; then
        unzip -qo "$file" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] || continue
            unzip -qo "$jar" -d "$out"
        done
    fi
    [ "$out" = "$target/classes" ] || continue
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
    [ -s "$dir/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
rm -f "$target"/{classes,test-classes}/META-INF/{*.SF,*.RSA,*.DSA,MANIFEST.MF}
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$extra" -F "$target/resources.ap_"
