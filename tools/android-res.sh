#!/usr/bin/env bash
# Called by the pom. "main": unpacks the support AARs, puts their classes into target/classes and
# runs Debian's aapt over the app's res/ (first, so it wins) and every AAR's res/, which writes R
# for the app and for each AAR package, and the resource package Robolectric loads.
# "test": unpacks the test-scope AARs (androidx.test) into target/test-classes.
set -e
scope=$1; t=target; out=$t/classes; [ "$scope" = test ] && out=$t/test-classes
mkdir -p $out $t/generated-sources/r $t/assets-empty
res="-S src/main/res"; pkgs=""
for a in $t/aars/$scope/*.aar; do
  [ -f "$a" ] || continue
  d=$t/aars/$scope/$(basename $a .aar); rm -rf $d; mkdir -p $d; unzip -q -o $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do
    if [ -f $j ]; then unzip -q -o $j -d $out -x 'META-INF/*'; fi
  done
  if [ -d $d/res ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  pkgs="$pkgs${pkgs:+:}$p"
done
[ "$scope" = main ] || exit 0
assets=src/main/assets; [ -d $assets ] || assets=$t/assets-empty
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk --min-sdk-version 19 --target-sdk-version 34 \
  -A $assets $res --extra-packages $pkgs -J $t/generated-sources/r -F $t/resources.ap_
