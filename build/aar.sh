#!/usr/bin/env bash
# Puts the classes of each AAR on the class path (target/classes, or target/test-aar-classes for
# the test AARs) and compiles src/main/res with every AAR's res/ through Debian's aapt into R.java
# (app package and each library package) and the resource APK that Robolectric loads.
set -euo pipefail
T=target
mkdir -p $T/classes $T/test-aar-classes $T/generated-sources/r $T/assets
unpack() { # aar, classes dir
  local d=$T/aar/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && unzip -qo "$OLDPWD/$1" 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*.jar' 2>/dev/null || true)
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ] && unzip -p "$j" | grep -ac 'android/support/' >/dev/null; then
      java --add-exports java.base/jdk.internal.org.objectweb.asm=ALL-UNNAMED \
        --add-exports java.base/jdk.internal.org.objectweb.asm.commons=ALL-UNNAMED build/Jetify.java "$j" "$j.x"
      mv "$j.x" "$j"
    fi
    [ -f "$j" ] && unzip -qo "$j" -x 'META-INF/*' -d "$2" >/dev/null 2>&1 || true
  done
  return 0
}
res=(); pkgs=(butterknife com.qq.e)
for a in $T/aars/*.aar; do
  unpack "$a" $T/classes
  d=$T/aar/$(basename "$a" .aar)
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for a in $T/test-aars/*.aar; do unpack "$a" $T/test-aar-classes; done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -A $T/assets --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
