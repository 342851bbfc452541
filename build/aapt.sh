#!/usr/bin/env bash
# Compiles src/main/res with Debian's aapt so that every resource keeps the id that R.java gives it:
# public.xml and ids.xml are generated from R.java, for the resources that exist under src/main/res.
# Writes target/b52.ap_ and the test_config.properties through which Robolectric finds it.
set -euo pipefail
cd "$(dirname "$0")/.."
res=src/main/res
gen=target/res-ids/values
mkdir -p "$gen" target/test-classes/com/android/tools
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  type=""
  while read -r line; do
    if [[ $line =~ class\ ([a-z]+)\ \{ ]]; then
      type=${BASH_REMATCH[1]}
    elif [[ $line =~ int\ ([A-Za-z0-9_]+)=(0x[0-9a-f]+)\; ]]; then
      name=${BASH_REMATCH[1]}; id=${BASH_REMATCH[2]}
      case $type in
        id) ;;
        string|color|style) grep -qs "name=\"$name\"" $res/values*/*.xml || continue ;;
        *) ls $res/$type*/"$name".* >/dev/null 2>&1 || continue ;;
      esac
      echo "  <public type=\"$type\" name=\"$name\" id=\"$id\"/>"
    fi
  done < src/main/java/pops/game/android/R.java
  echo '</resources>'
} > "$gen/public.xml"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep 'public static final int' src/main/java/pops/game/android/R.java \
    | sed -n '/0x7f0a/s/.*int \([A-Za-z0-9_]*\)=.*/  <item type="id" name="\1"\/>/p'
  echo '</resources>'
} > "$gen/ids.xml"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S $res -S target/res-ids \
  -I /usr/share/android-framework-res/framework-res.apk -F target/b52.ap_
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/b52.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=pops.game.android
PROPS
