#!/usr/bin/env bash
# Build step run by Maven (phase generate-sources): unpacks the AAR libraries onto the class path, links the
# app's and the libraries' resources with Debian's aapt (R classes + resource apk for Robolectric), and lays out
# the Kotlin compiler's sources: every source file not in pom.xml's excludes list.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r" "$T/kotlin-src"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools" "$T/kotlin-src"

res_args=(-S src/main/res)
packages=()
for f in "$T"/aar-files/main/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/*' || true
  for j in "$d"/libs/*.jar; do [ ! -f "$j" ] || unzip -q -o "$j" -d "$T/classes" -x 'META-INF/*' || true; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    rm -rf "$d"/res/*-v3[0-9]*
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*"\s+(name="android:[^"]*")#<attr \1#g' {} +
    if [ -f "$d/R.txt" ]; then
      { echo '<resources>'; sed -n 's/^int id \([A-Za-z0-9_]*\) .*/  <item type="id" name="\1"\/>/p' "$d/R.txt"; echo '</resources>'; } \
        > "$d/res/values/zz_library_ids.xml" 2>/dev/null || true
    fi
    res_args+=(-S "$d/res")
  fi
  [ -n "$pkg" ] && [ -f "$d/R.txt" ] && packages+=("$pkg")
done
for f in "$T"/aar-files/test/*.aar; do
  [ -f "$f" ] || continue
  d="$T/aar/test-$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  [ ! -f "$d/classes.jar" ] || unzip -q -o "$d/classes.jar" -d "$T/test-classes" -x 'META-INF/*' || true
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.sew.scm.eesl$' | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  "${res_args[@]}" -A src/main/assets --extra-packages "$extra" -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.sew.scm.eesl
PROPS

# Both compilers get a mirror of src/main/java without the files in pom.xml's excludes list.
excluded=$(sed -n '/<!-- EXCLUDES-BEGIN -->/,/<!-- EXCLUDES-END -->/s#.*<exclude>\(.*\)</exclude>.*#\1#p' pom.xml)
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##') | sort \
  | { grep -vxF -f <(printf '%s\n' "$excluded" | grep -v '^$' || echo '///') || true; } | while read -r p; do
  mkdir -p "$T/kotlin-src/$(dirname "$p")"
  ln -sf "$PWD/src/main/java/$p" "$T/kotlin-src/$p"
done
