#!/usr/bin/env bash
# Unpacks the AAR/apklib dependencies copied to target/aars, puts their classes on the class path
# (target/classes) and their sources in target/apklib-src, then runs Debian's aapt once over the
# app's and the libraries' resources to make R.java and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/aar-x $T/apklib-src $T/generated-sources/r
res=(); pkgs=()
for f in $T/aars/*.aar $T/aars/*.apklib; do
  [ -e "$f" ] || continue
  d=$T/aar-x/$(basename "$f")
  if [ ! -d "$d" ]; then
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" -d $T/classes || [ $? = 11 ]; }
    [ -d "$d/src" ] && cp -r "$d/src/." $T/apklib-src/
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && { unzip -qo "$j" -d $T/classes || [ $? = 11 ]; }; done
  fi
  [ -d "$d/res" ] && res+=(-S "$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -d "$d/res" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  $([ -d src/main/assets ] && echo -A src/main/assets) \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  -F $T/resources.ap_ --extra-packages "$extra"
