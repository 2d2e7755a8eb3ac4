#!/bin/bash
# Android part of the Maven build (called by the pom in generate-sources):
# 1. puts the classes of each AAR dependency (classes.jar and libs/*.jar) into target/classes,
#    and those of test-only AARs into target/test-classes;
# 2. runs Debian's aapt over the app's resources and each AAR's resources: R sources (constants
#    stay final) in target/generated-sources/r and the resource package target/laikeyi.ap_;
# 3. writes com/android/tools/test_config.properties so Robolectric loads that manifest and package.
set -e
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes" "$target/aar/x" "$target/generated-sources/r"
# one build at a time writes R and the resource package
exec 9>"$target/.android.lock"
flock 9

unpack() { # aar, class folder
  local name x
  name="$(basename "$1" .aar)"
  x="$target/aar/x/$name"
  if [ ! -f "$x/.done" ]; then
    rm -rf "$x"; mkdir -p "$x"
    unzip -qo "$1" -d "$x"
    for jar in "$x/classes.jar" "$x"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$2" || [ $? = 11 ]; }
    done
    touch "$x/.done"
  fi
}

resdirs=()
packages=()
for aar in "$target"/aar/main/*.aar; do
  unpack "$aar" "$target/classes"
  x="$target/aar/x/$(basename "$aar" .aar)"
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    resdirs+=(-S "$x/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$target"/aar/all/*.aar; do
  [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

packages+=(com.pelvalia.android.wxtlib cn.finalteam.rxgalleryfinal)
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${resdirs[@]}" \
  $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
  -I "$framework" \
  -J "$target/generated-sources/r" \
  --extra-packages "$extra" \
  -F "$target/laikeyi.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/laikeyi.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.vellevan.laikeyi
PROPS
