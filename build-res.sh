#!/usr/bin/env bash
# Compiles the app's resources with the support libraries' ones (Debian's aapt), writes R.java for
# the app and every library package, and unpacks the AARs' classes onto the class paths.
# Usage: build-res.sh <project dir> <build dir>
set -euo pipefail
BASE=$1
OUT=$2
FW=/usr/share/android-framework-res/framework-res.apk
GEN=$OUT/generated-sources/r
rm -rf "$OUT/aar" "$GEN"
mkdir -p "$OUT/aar" "$GEN" "$OUT/classes" "$OUT/test-classes"

unzip_classes() {  # <classes.jar> <dest dir>: everything except META-INF
  if unzip -Z1 "$1" | grep -q '^META-INF/'; then
    unzip -qq -o "$1" -x 'META-INF/*' -d "$2"
  else
    unzip -qq -o "$1" -d "$2"
  fi
}

res=(-S "$BASE/src/main/res")    # app first: with several -S the first one wins a clash
pkgs=()
n=0
IFS=: read -r -a aars < "$OUT/aar-main.txt" || true   # the file has no trailing newline
for aar in "${aars[@]}"; do
  n=$((n + 1))
  dir=$OUT/aar/$(printf %02d "$n")_$(basename "$aar" .aar)
  unzip -qq -o "$aar" -d "$dir"
  unzip_classes "$dir/classes.jar" "$OUT/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
done

taars=()
if [ -s "$OUT/aar-test.txt" ]; then IFS=: read -r -a taars < "$OUT/aar-test.txt" || true; fi
for aar in "${taars[@]}"; do
  jar=$OUT/aar/test_$(basename "$aar" .aar).jar
  unzip -p "$aar" classes.jar > "$jar"
  unzip_classes "$jar" "$OUT/test-classes"
done

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${res[@]}" \
  -A "$BASE/src/main/assets" \
  -J "$GEN" \
  --extra-packages "$extra" \
  -F "$OUT/resources.ap_"
