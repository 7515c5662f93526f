#!/usr/bin/env bash
# Does what Android's build tools would do, for the Maven build (run by exec-maven-plugin in generate-sources):
# unpacks each AAR that Maven resolved (its classes into target/classes, its res into target/aar/<name>),
# rewrites the library resources that aapt v1 can't read, then runs Debian's aapt to write R.java for the app
# and every library package (constant ids), the resource package Robolectric loads, and test_config.properties.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
aar=$t/aar
rm -rf "$aar" "$t/generated-sources/r"
mkdir -p "$aar" "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"

res_args=(-S "$root/src/main/res")
packages=()
IFS=: read -ra files < "$t/classpath.txt" || true
for f in "${files[@]}"; do
  [[ $f == *.aar ]] || continue
  d=$aar/$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$t/classes"
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  # aapt v1 rewrites: no navigation graphs, no format on android: attrs, ids declared as items.
  rm -rf "$d/res/navigation"
  find "$d/res" -name '*.xml' -exec sed -i -E \
    -e 's/ app:(navGraph|defaultNavHost)="[^"]*"//g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' \
    -e 's/<attr format="[^"]*" (name="android:[^"]*")/<attr \1/g' \
    -e 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
  # ids used as @id/x (possibly before their @+id/x) and not declared as items get declared.
  used=$(grep -rhoE '"@id/[A-Za-z0-9_.]+"' "$d/res" | sed -E 's/"@id\/(.*)"/\1/' | sort -u || true)
  declared=$(grep -rhoE '<item[^>]*type="id"[^>]*name="[^"]*"|<item[^>]*name="[^"]*"[^>]*type="id"' "$d/res" \
               | sed -E 's/.*name="([^"]*)".*/\1/' | sort -u || true)
  missing=$(comm -23 <(echo "$used") <(echo "$declared") | sed '/^$/d')
  if [ -n "$missing" ]; then
    mkdir -p "$d/res/values"
    { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
      for id in $missing; do echo "    <item type=\"id\" name=\"$id\"/>"; done
      echo '</resources>'; } > "$d/res/values/aapt-declared-ids.xml"
  fi
  res_args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk \
  -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_resources=$root/src/main/res
android_merged_assets=$root/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.tornevo.core
PROPS
