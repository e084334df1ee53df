#!/bin/bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs to
# target/aar-files/{main,test}. Usage: aapt.sh <basedir> <build-dir>
#  1. unpacks each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (main) or target/test-classes (test): both are on every Maven class path
#  2. compiles src/main/res + every AAR's res/ with Debian's aapt against the API 29 framework-res:
#     target/generated-sources/aapt/**/R.java (app + one R per AAR package), target/resources.ap_
set -euo pipefail
base=$1; out=$2
fw=/usr/share/android-framework-res/framework-res.apk
for t in aapt unzip; do command -v $t >/dev/null || { echo "missing $t: apt-get install aapt android-framework-res unzip" >&2; exit 1; }; done
[ -f $fw ] || { echo "missing $fw: apt-get install android-framework-res" >&2; exit 1; }

# 1. AARs
rm -rf "$out/aar"; mkdir -p "$out/aar" "$out/classes" "$out/test-classes"
for kind in main test; do
  dest=$out/classes; [ $kind = test ] && dest=$out/test-classes
  for f in "$out/aar-files/$kind"/*.aar; do
    [ -e "$f" ] || continue
    d=$out/aar/$kind/$(basename "$f" .aar)
    mkdir -p "$d"; unzip -q -o "$f" -d "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' >/dev/null 2>&1
    done
  done
done

# 2. resources
gen=$out/generated-sources/aapt
rm -rf "$gen"; mkdir -p "$gen"

# API 31 attribute android:lStar (used by androidx.core >= 1.7 res) is unknown to the API 29
# framework-res: declare it in a tiny extra include with its real public id (android.R.attr.lStar).
stub=$out/lstar-stub; mkdir -p $stub/res/values
echo '<manifest package="android"/>' > $stub/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $stub/res/values/attrs.xml
aapt package -f -x -M $stub/AndroidManifest.xml -S $stub/res -F $stub/lstar.apk

S=(); P=()
for d in "$out"/aar/main/*; do
  [ -d "$d/res" ] || continue
  # aapt2-only syntax that aapt 1 rejects: <id name=../> and format= on android: attrs in styleables
  find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  S+=(-S "$d/res")
  P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

extra=$(IFS=:; echo "${P[*]}")
rm -f "$out/resources.ap_"
if ! aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${S[@]}" \
    -A "$base/src/main/assets" \
    -I $fw -I $stub/lstar.apk \
    -J "$gen" --extra-packages "$extra" \
    -F "$out/resources.ap_" > "$out/aapt.log" 2>&1; then
  cat "$out/aapt.log" >&2; exit 1
fi
# the stub include makes aapt warn about entry counts; anything else is shown
grep -v -E 'For resource 0x01010647|entry count inconsistent|^$' "$out/aapt.log" || true
echo "aapt: $(ls "$out"/aar/main | wc -l) main + $(ls "$out"/aar/test 2>/dev/null | wc -l) test AARs, $(find "$gen" -name R.java | wc -l) R.java files, $(stat -c %s "$out/resources.ap_") byte resource APK"
