#!/usr/bin/env bash
# Build step run by Maven (generate-sources), given the build folder:
# unpacks the AARs that Maven copied to <build>/aars, puts their classes in <build>/classes (Maven puts
# no AAR on a class path), builds the bundled database asset from src/main/sql/currency.sql, and
# compiles the app's resources with the AARs' through aapt, which writes R for the app and each AAR package.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
mkdir -p "$out/aar" "$out/classes" "$out/generated-sources/r" "$out/assets"
res=() pkgs=()
for f in "$out"/aars/*.aar; do
  d="$out/aar/$(basename "$f" .aar)"
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$out/classes"
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
cp -r "$base/src/main/assets/." "$out/assets/"
rm -f "$out/assets/currency"
sqlite3 "$out/assets/currency" < "$base/src/main/sql/currency.sql"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -A "$out/assets" -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$out/resources.ap_"
