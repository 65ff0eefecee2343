#!/bin/sh
# Called by Maven (exec-maven-plugin, generate-sources) after
# dependency:copy-dependencies put every AAR in target/aar/<scope>/.
#  1. unzip each AAR; its classes.jar goes into target/classes (test-scope
#     AARs into target/test-classes);
#  2. aapt: R.java for the app and for every AAR that has res/ (same ids),
#     and the compiled resource package Robolectric loads.
# Usage: aar-aapt.sh <target dir> <resource apk> ; run from the project dir.
set -eu
T=$(cd "$1" && pwd); APK=$2
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
res=""; pkgs=""
rm -rf "$T/aar-x" "$T/generated-sources/r"
mkdir -p "$T/aar-x" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
for aar in "$T"/aar/*/*.aar; do
  [ -e "$aar" ] || continue
  d="$T/aar-x/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$d"
  case "$aar" in */aar/test/*) out="$T/test-classes" ;; *) out="$T/classes" ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out"; done
  # resources only from main-scope AARs whose res/ is not empty
  if [ "$out" = "$T/classes" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
  fi
done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"
assets=""; [ -d src/main/assets ] && assets="-A src/main/assets"
set -x
aapt package -f -m --auto-add-overlay ${pkgs:+--extra-packages ${pkgs#:}} \
  -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$APK"
