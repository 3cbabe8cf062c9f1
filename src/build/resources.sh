#!/bin/sh
# Build step run by Maven at generate-sources: unpacks each AAR's classes onto the class path
# (target/classes, or target/test-classes for the test AARs), then makes R for the app's and the
# AARs' packages and the compiled resources (target/resources.ap_) that Robolectric loads, with aapt.
set -e
out=$1
packages=$2
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$out/classes" "$out/test-classes" "$out/generated-sources/r"
res=""
for kind in aar aar-test; do
  [ -d "$out/$kind" ] || continue
  classes="$out/classes"
  [ "$kind" = aar-test ] && classes="$out/test-classes"
  for aar in "$out/$kind"/*.aar; do
    dir="$out/aar-unpacked/$(basename "$aar" .aar)"
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir"
      (cd "$dir" && jar xf "$aar")
    fi
    if [ -f "$dir/classes.jar" ] && [ ! -f "$classes/.$(basename "$aar")" ]; then
      (cd "$classes" && jar xf "$dir/classes.jar" && touch ".$(basename "$aar")")
    fi
    [ "$kind" = aar-test ] && continue
    if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
      packages="$packages:$pkg"
      # the support library's resources that androidx's newer copies already hold
      case $(basename "$aar") in *.support-compat-28*) continue ;; esac
      res="$res -S $dir/res"
    fi
  done
done
assets=""
[ -d src/main/assets ] && assets="-A src/main/assets"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I "$framework" -J "$out/generated-sources/r" --extra-packages "$packages" -F "$out/resources.ap_"
