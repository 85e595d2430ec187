#!/bin/bash
# Run by exec-maven-plugin in generate-sources (cwd = project dir), after
# dependency:build-classpath listed the resolved .aar files in target/aars.txt.
#  1. unzip each aar; its classes.jar and libs/*.jar go into target/classes,
#     which javac and surefire already have on their classpath;
#  2. aapt2 compiles app + aar res against API-29 framework-res into one
#     resource apk, with R.java for the app and for every aar package with res;
#  3. write the classpath file Robolectric reads to find that apk and manifest.
set -euo pipefail
T=target
mkdir -p $T/aar $T/flat $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
# nothing changed since the last run: leave R.java alone so javac can skip too
[ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml \
  $T/aars.txt "$0" -newer $T/resources.ap_)" ] && exit 0
overlays=(); assets=(-A src/main/assets); pkgs=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  n=$(basename "$aar" .aar); d=$T/aar/$n
  if [ ! -d "$d" ]; then
    unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/classes; done
  fi
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    [ -f $T/flat/$n.zip ] || aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
    overlays=(-R $T/flat/$n.zip "${overlays[@]}")   # last -R wins: first-listed aar gets priority
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
aapt2 compile --dir src/main/res -o $T/flat/app.zip
aapt2 link -o $T/resources.ap_ --manifest src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --auto-add-overlay \
  "${overlays[@]}" -R $T/flat/app.zip "${assets[@]}" \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.talnovex.meitu
EOF
