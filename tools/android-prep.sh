#!/usr/bin/env bash
# Android build step for Maven (no SDK, no Gradle). Called by exec-maven-plugin in generate-sources:
#   bash tools/android-prep.sh <project basedir> <build dir> [exclude globs]
# Input : <build dir>/aars.txt  (written by `dependency:list -DincludeTypes=aar` in initialize:
#         every AAR, direct and transitive, with scope and absolute path in the local repository)
# Does  : 1. unzips each AAR to <build dir>/aars/<group>.<artifact>-<version>/
#         2. extracts its classes.jar + libs/*.jar into <build dir>/classes (test-scoped AARs:
#            <build dir>/test-classes), so javac, kotlinc and surefire see them
#         3. aapt (v1, Debian `aapt`): R.java for the app package and every library package that
#            has resources (--extra-packages), merged res (-S ... --auto-add-overlay), resource APK (-F)
#         4. com/android/tools/test_config.properties on the test class path for Robolectric
#         5. copies src/main/java and stubs/ into <build dir>/build-src, less the files that match the
#            pom's build.excludes globs (relative to src/main/java); kotlinc and javac compile that copy
# Needs : apt-get install -y aapt android-framework-res unzip
set -euo pipefail
BASE=$1
OUT=$2
EXCLUDES=${3:-}
LIST=$OUT/aars.txt
AARS=$OUT/aars
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$OUT/generated-sources/r
APK=$OUT/resources.ap_

for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }
[ -f "$LIST" ] || { echo "$LIST missing: dependency:list must run first" >&2; exit 1; }

manifest_package() { tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p'; }

# ---- 1+2: unpack AARs (always fresh: ~1 s for 36 AARs) ----
rm -rf "$AARS"; mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes"
res_args=(-S "$BASE/src/main/res")          # app first: the first -S wins on conflicts
pkgs=()
# lines look like:   androidx.core:core:aar:1.6.0:compile:/root/.m2/repository/.../core-1.6.0.aar
while IFS=: read -r g a type v scope path; do
  path=${path%% *}                           # drop a trailing " -- module ..." if any
  d=$AARS/$g.$a-$v
  mkdir -p "$d"
  unzip -qqo "$path" -d "$d"
  dest=$OUT/classes; [ "$scope" = test ] && dest=$OUT/test-classes
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    # keeps META-INF/*.kotlin_module: kotlinc needs them to find a library's top-level functions
    if [ -f "$j" ]; then unzip -qqo "$j" -d "$dest"; fi
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  [ "$scope" = test ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt v1 does not know aapt2's short form <id name="x"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
  # a library needs its own R class only if it declares resources (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then pkgs+=("$(manifest_package "$d/AndroidManifest.xml")"); fi
done < <(grep -E '^ +[^ :]+:[^ :]+:aar:' "$LIST" | sed 's/^ *//')

# ---- 3: aapt ----
asset_args=()
[ -d "$BASE/src/main/assets" ] && asset_args=(-A "$BASE/src/main/assets")
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf "$GEN"; mkdir -p "$GEN"
cmd=(aapt package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK"
  "${res_args[@]}" "${asset_args[@]}"
  -J "$GEN"
  ${extra:+--extra-packages "$extra"}
  -F "$APK")
printf '%q ' "${cmd[@]}" > "$OUT/aapt-command.txt"; echo >> "$OUT/aapt-command.txt"
"${cmd[@]}"

# ---- 4: Robolectric test config ----
CFG=$OUT/test-classes/com/android/tools
mkdir -p "$CFG"
cat > "$CFG/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$BASE/src/main/assets
android_custom_package=$(manifest_package "$MANIFEST")
PROPS
# ---- 5: the sources in the build ----
SRC=$OUT/build-src
rm -rf "$SRC"; mkdir -p "$SRC"
set -f; globs=($EXCLUDES); set +f   # split on white space, no glob expansion here
kept=0; left=0
while IFS= read -r -d '' f; do
  rel=${f#"$BASE/src/main/java/"}
  for g in "${globs[@]}"; do
    # shellcheck disable=SC2053
    if [[ $rel == $g ]]; then left=$((left + 1)); continue 2; fi
  done
  mkdir -p "$SRC/$(dirname "$rel")"; cp "$f" "$SRC/$rel"; kept=$((kept + 1))
done < <(find "$BASE/src/main/java" -type f \( -name '*.java' -o -name '*.kt' \) -print0)
[ -d "$BASE/stubs" ] && cp -r "$BASE/stubs/." "$SRC/"
echo "android-prep: $kept source files in the build, $left left out (build.excludes)"

echo "android-prep: R for $(manifest_package "$MANIFEST") + ${#pkgs[@]} library packages, $(( ${#res_args[@]} / 2 )) res dirs -> $APK"
