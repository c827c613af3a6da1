#!/bin/sh
# Called by exec-maven-plugin (generate-sources, cwd = project dir) after maven-dependency-plugin
# copied compile-scope AARs to target/aar and test-scope AARs to target/aar-test.
set -eu
T=target; D=$(pwd)
FW=/usr/share/android-framework-res/framework-res.apk
RES=""; PKGS=""
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  [ -f "$aar" ] || continue
  d=${aar%.aar}; rm -rf "$d"; unzip -qo "$aar" -d "$d"
  case "$aar" in $T/aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ "$out" = $T/classes ]; then
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then RES="$RES -S $d/res"; fi
    # an R class is only needed for libraries that see resources (non-empty R.txt)
    if [ -s "$d/R.txt" ]; then
      PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
  fi
done
EXTRA=$(printf '%s\n' $PKGS | sort -u | paste -sd: -)
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I "$FW" -J $T/generated-sources/r --extra-packages "$EXTRA" -F $T/app.ap_
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$D/src/main/AndroidManifest.xml
android_resource_apk=$D/$T/app.ap_
android_custom_package=com.pelrolio.autocutout
P
