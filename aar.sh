#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar into target/classes (test AARs: test-classes);
# Debian's aapt makes R for the app and each AAR's package, and the apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
root=$PWD/target
rm -rf "$root/aar-x" "$root/generated-sources/r"
mkdir -p "$root/aar-x" "$root/generated-sources/r" "$root/classes" "$root/test-classes"
res=(-S src/main/res)
packages=()
for aar in "$root"/aar/*/*.aar; do
  dir=$root/aar-x/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
  dest=$root/classes
  if [ "$(basename "$(dirname "$aar")")" = test ]; then
    dest=$root/test-classes
  else
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # Debian's aapt takes ids only in the <item type="id"> form.
    [ -f "$dir/res/values/values.xml" ] &&
      sed -i 's#<id name="\([^"]*\)"[^>]*/>#<item type="id" name="\1"/>#g' "$dir/res/values/values.xml"
  fi
  [ -f "$dir/classes.jar" ] && (cd "$dest" && jar xf "$dir/classes.jar")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" \
  -J "$root/generated-sources/r" --extra-packages "$extra" -F "$root/resources.ap_"
