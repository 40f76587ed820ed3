#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the AARs and the ViewPagerIndicator apklib
# that Maven cannot put on a class path, runs Debian's aapt to make R and the resource package,
# and writes the config Robolectric reads to find them.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# unzip without overwriting; exit 11 means the jar held only META-INF
unjar() { unzip -qn "$1" -d "$2" -x 'META-INF/*' || [ $? -eq 11 ]; }
mkdir -p $T/aar $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/generated-sources/viewpagerindicator

RES_ARGS=()
PACKAGES="com.brinonex.fingerroom:com.facebook.drawee:com.viewpagerindicator"
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" $T/classes; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    case ":$PACKAGES:" in *":$p:"*) ;; *) PACKAGES="$PACKAGES:$p";; esac
  fi
done
for aar in $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  d=$T/aar/test-$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" $T/test-classes
done

# ViewPagerIndicator apklib: sources compiled with the app, res given to aapt
for apk in $T/aars/*.apklib; do
  d=$T/aar/$(basename "$apk" .apklib)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$apk" -d "$d"
  rm -rf $T/generated-sources/viewpagerindicator/*
  cp -r "$d"/src/* $T/generated-sources/viewpagerindicator/
  # android-all holds a hidden framework method of this name: widen it so it overrides cleanly
  sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
    $T/generated-sources/viewpagerindicator/com/viewpagerindicator/IcsLinearLayout.java
  RES_ARGS+=(-S "$d/res")
done

ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
  "${ASSETS[@]}" -I $FRAMEWORK -J $T/generated-sources/r --extra-packages "$PACKAGES" -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.pelnono.android
PROPS

# native-lib (AppHelper's JNI methods), found by the tests through java.library.path
JDK=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p $T/native
gcc -shared -fPIC -O2 -I"$JDK/include" -I"$JDK/include/linux" src/main/cpp/native-lib.c -o $T/native/libnative-lib.so
