#!/usr/bin/env bash
# Compiles the app's resources with Debian's aapt (1) the way the Android build would:
# unpacks the AARs that Maven copied to target/aars, puts their classes on the class path,
# rewrites their res/ into the syntax aapt 1 reads, pins the ids of the committed R classes
# (public.xml), and generates R for the app and for every library package.
# Also writes Robolectric's test_config.properties. Run by Maven (generate-sources).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKGS="support.utils.commontools:common.utils.firebase"
mkdir -p $T/aar $T/aar-res $T/classes $T/generated-sources/r $T/res-public/values

# 1. unpack the AARs, once each
pkgs=()
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/MANIFEST.MF'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/MANIFEST.MF'; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      r=$T/aar-res/$n; rm -rf "$r"; cp -r "$d/res" "$r"
      find "$r" -path '*/values*/*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g' {} +
      find "$r" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -d $T/aar-res/$n ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
res_args=(-S src/main/res)
for r in $T/aar-res/*; do res_args+=(-S "$r"); done
extra=$(IFS=:; echo "$APP_PKGS:${pkgs[*]}")

# 2. first pass: which resources exist
mkdir -p $T/r-pass1
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res_args[@]}" \
  -J $T/r-pass1 --output-text-symbols $T/r-pass1 >/dev/null

# 3. pin the committed ids of the resources that exist
python3 - "$T" <<'EOF'
import re, sys, glob
t = sys.argv[1]
have = set()
for line in open(f'{t}/r-pass1/R.txt'):
    p = line.split()
    if len(p) >= 3 and p[0] == 'int': have.add((p[1], p[2]))
pins = {}
for f in ['src/main/java/mo/gov/fdct/app/funds/R.java', 'src/main/java/support/utils/commontools/R.java']:
    typ = None
    for line in open(f):
        m = re.search(r'class (\w+) \{', line)
        if m: typ = m.group(1); continue
        m = re.search(r'int (\w+) = (-?\d+|0x[0-9a-fA-F]+);', line)
        if m and typ and (typ, m.group(1)) in have:
            pins[(typ, m.group(1))] = int(m.group(2), 0) & 0xffffffff
out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (typ, name), v in sorted(pins.items()):
    if typ == 'id': out.append(f'  <item type="id" name="{name}"/>')
    out.append(f'  <public type="{typ}" name="{name}" id="0x{v:08x}"/>')
out.append('</resources>')
open(f'{t}/res-public/values/public.xml', 'w').write('\n'.join(out) + '\n')
EOF

# 4. second pass: R classes and the resource table
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW -S $T/res-public "${res_args[@]}" \
  -A src/main/assets --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.apk \
  --output-text-symbols $T >/dev/null

# 5. Robolectric reads the app from these
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.apk
android_custom_package=mo.gov.fdct.app
EOF
