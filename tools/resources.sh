#!/usr/bin/env bash
# The resource step of the build (run by Maven before compiling): Debian's aapt compiles the app's
# resources with the libraries' ones against framework-res.apk, writes R for the app and every library
# package (compiled here with javac), unpacks the libraries' classes into target/classes, and writes the
# config from which Robolectric loads the resource package.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
rm -rf "$t/aar" "$t/r"
mkdir -p "$t/aar" "$t/r/src" "$t/r/ids/values" "$t/classes" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for f in "$t"/aars/*.aar; do
  d=$t/aar/$(basename "$f" .aar)
  unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$t/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null
  done
  if [ -d "$d/res" ]; then
    # aapt1 reads neither <id name=.../> nor formats on redeclared android: attributes
    find "$d/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]+")[[:space:]]+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]+")#<attr \1#g' {} +
    res+=(-S "$d/res")
  fi
  if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# aapt1 can't resolve @id/x used before its @+id/x: declare every id up front
{
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_.]+' src/main/res "$t"/aar/*/res | sed 's#@+id/##' | sort -u |
    sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$t/r/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -S "$t/r/ids" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J "$t/r/src" -F "$t/resources.ap_"
javac -J-Xmx2g -nowarn -encoding UTF-8 -d "$t/classes" $(find "$t/r/src" -name R.java)
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.quabetix.designwizards
PROPS
