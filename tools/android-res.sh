#!/usr/bin/env bash
# Called by exec-maven-plugin at generate-sources, after
# maven-dependency-plugin:build-classpath wrote the ':'-separated paths of every
# (transitive, any scope) .aar dependency to target/aars.txt.   $1 = ${java.home}
#  1. unpacks each AAR; merges its classes.jar (+ libs/*.jar) into target/classes
#  2. one aapt run over app res + all AAR res -> R.java for the app package and
#     for every library package (same ids) + the resources apk Robolectric loads
#  3. writes com/android/tools/test_config.properties for Robolectric
set -euo pipefail
jar="${1:+$1/bin/}jar"
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
main=$base/src/main
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$fw" ] ||
  { echo "missing aapt: apt-get install -y aapt android-framework-res" >&2; exit 1; }
pkgof() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
pkg=$(pkgof "$main/AndroidManifest.xml")

rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=()
extra=()
IFS=: read -ra aars < "$t/aars.txt" || true   # file has no trailing newline
for aar in "${aars[@]}"; do
  d=$t/aar/$(basename "$aar" .aar)
  mkdir -p "$d" && (cd "$d" && "$jar" xf "$aar")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$t/classes" && "$jar" xf "$j"); fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # only for newer androidx: aapt2-only <id name=".."/>, and android:lStar (API 31)
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i \
      -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
    res+=(-S "$d/res")
  fi
  # library code uses <its package>.R: generate when R.txt non-empty
  if [ -s "$d/R.txt" ]; then extra+=("$(pkgof "$d/AndroidManifest.xml")"); fi
done
rm -f "$t/classes/META-INF/MANIFEST.MF"
# the app's res go last: aapt then numbers its attrs first, in declaration order, so a styleable
# that shares an attr with a library (TimeSliderView's lineHeight) keeps its declared indices
res+=(-S "$main/res")
if [ -d "$main/assets" ]; then res+=(-A "$main/assets"); fi

aapt package -f -m --auto-add-overlay \
  -M "$main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
find "$t/generated-sources/r" -name R.java -exec sed -i \
  's|^\(\s*public static final int ColorStateListItem_\)lStar\( = [0-9]*;\)|&\n\1android_lStar\2|' {} +

cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$main/AndroidManifest.xml
android_merged_assets=$main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=$pkg
P
