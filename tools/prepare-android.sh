#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) from the project base dir.
# Input : target/aar-files/{main,test}/*.aar   (copied there by maven-dependency-plugin)
# Output: target/aars/<scope>/<name>/            unpacked AARs
#         target/classes, target/test-classes    classes of every AAR (classes.jar + libs/*.jar)
#         target/generated-sources/r             R.java for the app package and every library package
#         target/aapt/resources.ap_              binary resources apk for Robolectric
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
FRAMEWORK="${1:-/usr/share/android-framework-res/framework-res.apk}"
BASE="$(pwd)"
T="${2:-$BASE/target}"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }

unpack() { # zip dest [unzip-excludes...]
  local zip="$1" dest="$2"; shift 2
  mkdir -p "$dest"
  if ! command -v unzip >/dev/null; then (cd "$dest" && jar xf "$zip")
  elif [ $# -gt 0 ]; then unzip -q -o "$zip" -d "$dest" -x "$@" 2>/dev/null || [ $? -eq 11 ]  # 11: nothing excluded
  else unzip -q -o "$zip" -d "$dest"; fi
}

rm -rf "$T/aars" "$T/generated-sources/r" "$T/aapt"
mkdir -p "$T/aars" "$T/generated-sources/r" "$T/aapt" "$T/classes" "$T/test-classes/com/android/tools"

RES_ARGS=() PKGS=(com.pelvolix.aq.mainlibrary)  # mainlibrary shares the app res/
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for aar in "$T/aar-files/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    d="$T/aars/$scope/$(basename "$aar" .aar)"
    unpack "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unpack "$j" "$out" 'META-INF/*'
    done
    [ "$scope" = main ] || continue
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      RES_ARGS+=(-S "$d/res")
    fi
    # a library whose R.txt is non-empty has code that reads <its package>.R at run time
    if [ -s "$d/R.txt" ]; then
      PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done

# Library resources written for aapt2 / API 31+ that Debian's aapt (framework-res of API 29) cannot compile.
java "$BASE/tools/FixAarRes.java" "$T/aars/main" "$FRAMEWORK" "$T/aapt/compat-res"
RES_ARGS+=(-S "$T/aapt/compat-res")

EXTRA=$(IFS=:; echo "${PKGS[*]}")
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/aapt/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/aapt/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
PROPS
echo "prepare-android: $(ls "$T"/aar-files/main/*.aar | wc -l) main AARs, ${#PKGS[@]} R packages, apk $(stat -c %s "$T/aapt/resources.ap_") bytes"
